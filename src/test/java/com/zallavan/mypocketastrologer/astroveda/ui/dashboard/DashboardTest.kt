/*
 * Exercises the dashboard for a signed-in user: asking, paying for and resending queries, paging
 * and rating history, deleting, in-app messages and their links, the menu and the notification
 * banner. startSignedIn stores a profile and the active flag, grants notification permission if
 * asked, binds billing, builds MainActivityNew from an intent a test can add extras to, and waits
 * for the query price. Rows are read by binding a fresh view holder for each adapter position, so
 * queries scrolled out of view count too. Server effects are read from stub.server's queries,
 * purchases, feedback and inAppResponses lists and polled, because the requests run in the
 * background.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.dashboard

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.RatingBar
import com.android.billingclient.api.BillingClient
import androidx.test.core.app.ApplicationProvider
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.StubServerRule
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.bindBillingService
import com.zallavan.mypocketastrologer.astroveda.databinding.RowQueryItemNewBinding
import com.zallavan.mypocketastrologer.astroveda.pullDown
import com.zallavan.mypocketastrologer.astroveda.storeProfile
import com.zallavan.mypocketastrologer.astroveda.ui.about.AboutActivity
import com.zallavan.mypocketastrologer.astroveda.ui.birthdayPuja.BirthdayPujaActivity
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.adapter.QueryAdapterNew
import com.zallavan.mypocketastrologer.astroveda.ui.dreamInterpretation.DreamInterpretationActivity
import com.zallavan.mypocketastrologer.astroveda.ui.feedback.FeedbackActivity
import com.zallavan.mypocketastrologer.astroveda.ui.horoscope.dailyHoroscope.DailyHoroscopeActivity
import com.zallavan.mypocketastrologer.astroveda.ui.hotQuestions.HotQuestionActivity
import com.zallavan.mypocketastrologer.astroveda.ui.navagrahaPuja.NavagrahaPujaActivity
import com.zallavan.mypocketastrologer.astroveda.ui.notification.NotificationActivity
import com.zallavan.mypocketastrologer.astroveda.ui.offers.BirthTimeRectificationActivity
import com.zallavan.mypocketastrologer.astroveda.ui.offers.OffersActivity
import com.zallavan.mypocketastrologer.astroveda.ui.profile.BirthProfileActivity
import com.zallavan.mypocketastrologer.astroveda.ui.quote.QuoteActivity
import com.zallavan.mypocketastrologer.astroveda.ui.romancecompatibility.RomanceCompatibilityActivity
import com.zallavan.mypocketastrologer.astroveda.ui.splash.InAppMessageDialog
import com.zallavan.mypocketastrologer.astroveda.ui.transits.TransitsActivity
import com.zallavan.mypocketastrologer.astroveda.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class DashboardTest {
    @get:Rule
    val stub = StubServerRule()

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A getter that reads the first stub account on each use, so it is only valid after signUp.
     */
    private val account get() = stub.server.accounts[0]
    /**
     * This text is longer than 30 characters, so asking it skips the confirmation that shorter
     * queries get.
     */
    private val long = "Will I find a good job in the coming year, and in which city?"

    // ---- asking

    @Test
    fun askWithCredit_serverRecordsTheQuery_andTheReloadedListShowsIt() {
        stub.signUp()
        val a = startSignedIn().get()

        // Asking uses the credit from sign-up. The server ends with the query completed and the
        // account's credit at 0.
        ask(a, long)

        waitUntil("the list shows the query", stepMs = 100) { long in shownQueries(a) }
        val q = stub.server.queries.single()
        assertEquals(long, q.query)
        assertEquals("completed", q.query_purchase_status)
        assertEquals(0, account.query_credit)
        // Paid but not yet answered: no payment warning on the row.
        assertEquals(View.GONE, row(a, long).rlWarning.visibility)
    }

    @Test
    fun paidQuery_storeUnpaid_staysUnpaidOnTheServer_andCanBeResent() {
        stub.signUp()
        // With no credit, asking leads to the subscription offer instead of sending straight away.
        account.query_credit = 0
        val a = startSignedIn().get()

        ask(a, long)
        val offer = waitFor("the subscription offer") { shadowOf(a).nextStartedActivityForResult }
        assertEquals(SubscriptionInfoActivity::class.java.name, offer.intent.component!!.className)
        // Turning the subscription down goes on to buy the one query; the store answers unpaid.
        shadowOf(a).receiveResult(offer.intent, Activity.RESULT_CANCELED, null)
        waitUntil("the list shows the query", stepMs = 500) { long in shownQueries(a) }

        val q = stub.server.queries.single()
        // Because the store answered unpaid, the server keeps the query as "initiated" and has no
        // purchase.
        assertEquals("initiated", q.query_purchase_status)
        assertTrue(stub.server.purchases.isEmpty())
        val row = row(a, long)
        assertEquals("Not paid", row.tvQueryStatus.text.toString())
        // The error icon opens a dialog whose resend button starts SubscriptionInfoActivity with
        // the query's id as QUERY_ID. The default of -1 makes a missing extra fail the check.
        row.imgError.performClick()
        latestDialog().findViewById<Button>(R.id.btn_resend_query)!!.performClick()
        val resend = shadowOf(a).nextStartedActivityForResult.intent
        assertEquals(SubscriptionInfoActivity::class.java.name, resend.component!!.className)
        assertEquals(q.id, resend.getIntExtra("QUERY_ID", -1))

        // Resent, and paid this time: the purchase is recorded against the query.
        BillingClient.setPaidForTests(true)
        // try/finally resets the global paid flag even if the wait fails, since this class has no
        // @After.
        try {
            shadowOf(a).receiveResult(resend, Activity.RESULT_CANCELED, null)
            // The server marks the query completed once a purchase is recorded against its id.
            waitUntil("the query paid", stepMs = 100) { q.query_purchase_status == "completed" }
            assertEquals(q.id, stub.server.purchases.single().queryId())
        } finally {
            BillingClient.setPaidForTests(false)
        }
    }

    @Test
    fun queryUnder30Characters_asksForConfirmation_beforeSending() {
        stub.signUp()
        val a = startSignedIn().get()

        ask(a, "Will I marry soon?")

        // A short query opens an AlertDialog, and nothing reaches the server until its positive
        // button is pressed.
        val confirm = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(confirm.isShowing)
        assertTrue(stub.server.queries.isEmpty())
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("the server has the query") { stub.server.queries.any { it.query == "Will I marry soon?" } }
    }

    // ---- history

    @Test
    fun pullOnTheList_withMoreThanAPageOnTheServer_loadsTheSecondPage() {
        stub.signUp()
        // Twelve queries are seeded with ids 500 to 511. The first page shows 10 of them.
        repeat(12) { serverQuery("Question $it: what do the planets say about my career this year?") }
        val a = startSignedIn().get()
        val list = a.binding.rvQuery
        waitUntil("the first page", stepMs = 100) { list.adapter!!.itemCount == 10 }

        // the newest query stands at the bottom: scrolled up to the oldest, a pull asks for more
        list.scrollToPosition(9)
        // Idling applies the scroll before the pull gesture runs.
        ShadowLooper.idleMainLooper()
        pullDown(a, list)

        waitUntil("the second page", stepMs = 100) { list.adapter!!.itemCount == 12 }
        val adapter = list.adapter as QueryAdapterNew
        // Position 11, the last adapter item after the second page loads, must hold the first
        // query seeded on the server.
        assertEquals(stub.server.queries[0].query, adapter.getItemAtPosition(11).query)
    }

    @Test
    fun rateAnswer_serverRecordsIt_highAsksForAReviewOnce_lowOffersFeedback() {
        stub.signUp()
        val q = serverQuery(long, answer = "Yes, after the spring, in a city near the sea.")
        val a = startSignedIn().get()
        waitUntil("the answer", stepMs = 100) { long in shownQueries(a) }

        // A 5-star rating is stored on the server, triggers the review prompt, and sends feedback
        // starting with the rating text.
        rate(a, 5f)
        waitUntil("the review prompt", stepMs = 100) { isReviewPrompt(latestDialog()) }
        assertEquals(5, q.rating)
        waitUntil("the rating feedback") {
            stub.server.feedback.any { it.startsWith("'I have rated the answer 5.0 stars'") }
        }

        // Rating 5 again and then 2 must not show the review prompt a second time, since only one
        // review prompt appears among all shown dialogs. The low rating shows the feedback sheet
        // instead.
        rate(a, 5f)
        rate(a, 2f)
        waitUntil("the feedback sheet", stepMs = 100) { latestDialog().findViewById<View>(R.id.btn_feedback) != null }
        assertEquals(2, q.rating)
        assertEquals(1, ShadowDialog.getShownDialogs().count { isReviewPrompt(it) })
        latestDialog().findViewById<Button>(R.id.btn_feedback)!!.performClick()
        assertEquals(FeedbackActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    fun deleteQuery_serverNoLongerHasIt_andItsRowGoes() {
        stub.signUp()
        serverQuery(long, answer = "Yes, after the spring.")
        val a = startSignedIn().get()
        waitUntil("the answer", stepMs = 100) { long in shownQueries(a) }

        // The delete icon opens a confirmation, and btn_yes removes the query on the server and
        // the row from the list.
        row(a, long).imgIcDelete.performClick()
        latestDialog().findViewById<Button>(R.id.btn_yes)!!.performClick()

        waitUntil("the row to go", stepMs = 100) { a.binding.rvQuery.adapter!!.itemCount == 0 }
        assertTrue(stub.server.queries.isEmpty())
    }

    // ---- in-app messages

    @Test
    fun inAppMessage_accepted_isSentToTheServer_andOpensItsLink() {
        stub.signUp()
        // With IS_FROM_SPLASH set, the dashboard is expected to show the in-app message fragment.
        val a = startSignedIn { putExtra("IS_FROM_SPLASH", true) }.get()

        inAppMessage(a).binding.imgInappMessage.performClick()

        waitUntil("the response") { stub.server.inAppResponses.isNotEmpty() }
        val response = stub.server.inAppResponses.single()
        // The response carries message id 1 and "accepted", and the message's link opens
        // QuoteActivity.
        assertEquals(1, response.messageId())
        assertEquals("accepted", response.action())
        assertEquals(QuoteActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    fun inAppMessage_rejected_isSentToTheServer_andOpensNothing() {
        stub.signUp()
        val a = startSignedIn { putExtra("IS_FROM_SPLASH", true) }.get()

        inAppMessage(a).binding.imgClose.performClick()

        waitUntil("the response") { stub.server.inAppResponses.isNotEmpty() }
        assertEquals("rejected", stub.server.inAppResponses.single().action())
        assertNull(shadowOf(a).nextStartedActivity)
    }

    @Test
    fun inAppMessage_recreatedWithTheScreen_keepsItsMessage_andItsAnswerReachesTheServer() {
        stub.signUp()
        val controller = startSignedIn { putExtra("IS_FROM_SPLASH", true) }
        inAppMessage(controller.get())

        // After recreate, the message fragment is looked up again on the new activity, and its
        // answer must still reach the server with id 1.
        controller.recreate()

        inAppMessage(controller.get()).binding.imgClose.performClick()
        waitUntil("the response") { stub.server.inAppResponses.isNotEmpty() }
        assertEquals(1, stub.server.inAppResponses.first().messageId())
        assertEquals("rejected", stub.server.inAppResponses.first().action())
    }

    @Test
    fun inAppLinks_openTheScreensTheyName() {
        stub.signUp()
        val a = startSignedIn().get()
        // onResponded is called directly with each link. nextStartedActivity removes the intent it
        // returns, so each loop step checks only its own link, and the link string serves as the
        // assertion message.
        mapOf(
            "astroveda://writesomething" to FeedbackActivity::class.java,
            "astroveda://horoscope" to DailyHoroscopeActivity::class.java,
            "astroveda://notifications" to NotificationActivity::class.java,
            "astroveda://offers" to OffersActivity::class.java,
            "astroveda://navagrahapuja" to NavagrahaPujaActivity::class.java,
            "astroveda://romancecompatibility" to RomanceCompatibilityActivity::class.java,
            "astroveda://birthtimerectification" to BirthTimeRectificationActivity::class.java,
            "astroveda://birthdaypuja" to BirthdayPujaActivity::class.java,
        ).forEach { (link, screen) ->
            a.onResponded(1, "accepted", link)
            assertEquals(link, screen.name, shadowOf(a).nextStartedActivity?.component?.className)
        }
    }

    // ---- menu and banner

    @Test
    fun menu_signedIn_opensEachScreen() {
        stub.signUp()
        val a = startSignedIn().get()
        val b = a.binding
        // Each entry is clicked in turn, and the intent it started is taken off the queue before
        // the next click.
        mapOf(
            b.cvDreamInterpretation to DreamInterpretationActivity::class.java,
            b.cvHotQuestion to HotQuestionActivity::class.java,
            b.cvTransit to TransitsActivity::class.java,
            b.cvBirthday to BirthdayPujaActivity::class.java,
            b.cvHoroscope to DailyHoroscopeActivity::class.java,
            b.cvNotification to NotificationActivity::class.java,
            b.cvDailyQuotes to QuoteActivity::class.java,
            b.cvOffers to OffersActivity::class.java,
            b.cvProfile to BirthProfileActivity::class.java,
            b.cvLogo to AboutActivity::class.java,
        ).forEach { (entry, screen) ->
            entry.performClick()
            assertEquals(screen.name, shadowOf(a).nextStartedActivity?.component?.className)
        }
    }

    @Test
    fun menu_signedOut_loginOnlyEntriesShowTheSignInSheet() {
        // No signUp or stored profile here, so the dashboard runs signed out. Each login-only
        // entry must show the sign-in sheet and start nothing, and the sheet is dismissed so the
        // next latestDialog is a new one.
        bindBillingService()
        val a = Robolectric.buildActivity(MainActivityNew::class.java).setup().get()
        val b = a.binding
        for (entry in listOf(b.cvDreamInterpretation, b.cvHotQuestion, b.cvProfile)) {
            entry.performClick()
            val sheet = latestDialog()
            assertTrue(sheet.isShowing)
            assertNotNull(sheet.findViewById<View>(R.id.btn_sign_in))
            assertNull(shadowOf(a).nextStartedActivity)
            sheet.dismiss()
        }
    }

    @Test
    fun notificationBanner_showsOnceAskedAndNotAllowed_goesWhenAllowed() {
        stub.signUp()
        // Without the permission granted, the dashboard asks through a dialog with btn_allow.
        // Closing that dialog must show the banner.
        val controller = startSignedIn(allowNotifications = false)
        val a = controller.get()
        val banner = a.binding.llNoNotificationEnableInfo

        val ask = latestDialog()
        assertNotNull(ask.findViewById<View>(R.id.btn_allow))
        ask.findViewById<View>(R.id.ic_close)!!.performClick()
        waitUntil("the banner", stepMs = 100) { banner.visibility == View.VISIBLE }

        // After the permission is granted, pausing and resuming the activity must hide the banner.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        controller.pause().resume()
        waitUntil("the banner to go", stepMs = 100) { banner.visibility == View.GONE }
    }

    // ---- helpers

    /**
     * The dashboard as a signed-in user reaches it from the splash (token, profile and active flag
     * stored, billing service bound), once the store's prices are in.
     */
    private fun startSignedIn(
        allowNotifications: Boolean = true,
        extras: Intent.() -> Unit = {}
    ): ActivityController<MainActivityNew> {
        // Profile, active flag and permission are set before the activity is built, so the
        // dashboard sees them when it starts. commit() writes synchronously.
        storeProfile()
        PreferencesHelper.preferences.edit().putBoolean("_is_active", true).commit()
        if (allowNotifications) shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        bindBillingService()
        val intent = Intent(app, MainActivityNew::class.java).apply(extras)
        val controller = Robolectric.buildActivity(MainActivityNew::class.java, intent).setup()
        // The dashboard is ready for a test only once the query price has been filled in.
        waitUntil("the prices", stepMs = 100) { controller.get().binding.tvQueryPrice.text.isNotEmpty() }
        return controller
    }

    private fun ask(a: MainActivityNew, text: String) {
        a.binding.cvQuery.performClick()
        a.binding.edtQuery.setText(text)
        a.binding.btnAskguru.performClick()
    }

    private fun serverQuery(text: String, answer: String? = null): StubServer.Query {
        val q = StubServer.Query().apply {
            // Ids start at 500 plus the current list size, so each seeded query gets a distinct
            // id; for example, the third gets 502.
            id = 500 + stub.server.queries.size
            accountId = account.id
            query = text
            query_purchase_status = "completed"
            asked_at = "2024-05-01 10:00:00"
        }
        stub.server.queries.add(q)
        // With an answer given, the stub server also stores that answer for the query's id.
        if (answer != null) stub.server.answer(q.id, answer)
        return q
    }

    /** Each row of the list as the adapter binds it, also those scrolled out of view. */
    private fun rows(a: MainActivityNew): List<RowQueryItemNewBinding> {
        val adapter = a.binding.rvQuery.adapter as QueryAdapterNew
        return (0 until adapter.itemCount).map {
            // Each position gets a new holder of view type 0 bound through the adapter,
            // independent of what is on screen.
            adapter.createViewHolder(a.binding.rvQuery, 0).also { holder -> adapter.bindViewHolder(holder, it) }.itemBinding
        }
    }

    /**
     * A row in progress shows its text in tvQueryNew and an answered row in tvYourQuery. A row
     * with neither part visible gives null, which shownQueries drops.
     */
    private fun shownText(row: RowQueryItemNewBinding): String? = when {
        row.rlQueryProgress.visibility == View.VISIBLE -> row.tvQueryNew.text.toString()
        row.llQueryAnswer.visibility == View.VISIBLE -> row.tvYourQuery.text.toString()
        else -> null
    }

    private fun shownQueries(a: MainActivityNew) = rows(a).mapNotNull { shownText(it) }

    /**
     * first throws if no row shows the text, which fails the test.
     */
    private fun row(a: MainActivityNew, text: String) = rows(a).first { shownText(it) == text }

    private fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

    /**
     * The review prompt has the rank button but no rating bar, which tells it apart from the
     * rating dialog, which has both.
     */
    private fun isReviewPrompt(dialog: Dialog) =
        dialog.findViewById<View>(R.id.rank_dialog_button) != null && dialog.findViewById<View>(R.id.dialog_ratingbar) == null

    private fun rate(a: MainActivityNew, stars: Float) {
        // This always rates the first row, which in these tests is the only query.
        rows(a).first().rlRate.performClick()
        val dialog = latestDialog()
        dialog.findViewById<RatingBar>(R.id.dialog_ratingbar)!!.rating = stars
        dialog.findViewById<Button>(R.id.rank_dialog_button)!!.performClick()
        // Waits until the server's first query holds the whole-number rating; for example, 2f
        // gives 2.
        waitUntil("the rating $stars", stepMs = 100) { stub.server.queries[0].rating == stars.toInt() }
    }

    /**
     * The dialog fragment is found by its tag and is null until it is shown, so waitFor keeps
     * polling.
     */
    private fun inAppMessage(a: MainActivityNew) = waitFor("the in-app message", stepMs = 100) {
        a.supportFragmentManager.findFragmentByTag("InAppMessageDialog") as InAppMessageDialog?
    }

    /**
     * The value that ends the wait is kept and returned. A getter that removes what it reads, such
     * as nextStartedActivityForResult, therefore loses nothing.
     */
    private fun <T : Any> waitFor(what: String, stepMs: Long = 100, get: () -> T?): T {
        var found: T? = null
        waitUntil(what, stepMs = stepMs) { get().also { found = it } != null }
        return found!!
    }
}
