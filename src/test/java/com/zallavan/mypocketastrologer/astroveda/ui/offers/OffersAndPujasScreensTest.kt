/*
 * Covers the offers screen reached from the main activity's menu, the birth time rectification
 * questionnaire it opens, and the birthday puja screen. Every test signs up first, and purchases
 * follow the shared paid flag on BillingClient, which is reset after each test. Paid tests check
 * that exactly one query, puja or purchase is recorded on the stub server and that the local
 * preferences are updated. The questionnaire tests also check that unsent answers are kept as a
 * draft across the screen's destruction and are cleared once they are sent.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.offers

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.text.format.DateFormat
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingClient
import com.zallavan.mypocketastrologer.astroveda.MainActivity
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.StubServerRule
import com.zallavan.mypocketastrologer.astroveda.api.ApiClient
import com.zallavan.mypocketastrologer.astroveda.bindJavaBillingService
import com.zallavan.mypocketastrologer.astroveda.clearClickDebounce
import com.zallavan.mypocketastrologer.astroveda.homeScreen
import com.zallavan.mypocketastrologer.astroveda.model.BirthTimeRectificationData
import com.zallavan.mypocketastrologer.astroveda.offers.BirthTimeRectificationActivity
import com.zallavan.mypocketastrologer.astroveda.offers.OffersFragment
import com.zallavan.mypocketastrologer.astroveda.openMainActivity
import com.zallavan.mypocketastrologer.astroveda.pooja.views.BirthdayPujaActivity
import com.zallavan.mypocketastrologer.astroveda.tap
import com.zallavan.mypocketastrologer.astroveda.utils.AppPreferences
import com.zallavan.mypocketastrologer.astroveda.utils.JsonHelper
import com.zallavan.mypocketastrologer.astroveda.shownResultDialog
import com.zallavan.mypocketastrologer.astroveda.waitUntil
import java.util.Date
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** The older offers screen, the birth time rectification questionnaire and the birthday puja screen. */
@RunWith(RobolectricTestRunner::class)
class OffersAndPujasScreensTest {
    /**
     * Runs the stub server, which records queries, pujas and purchases per test.
     */
    @get:Rule
    val stub = StubServerRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val prefs = AppPreferences(context)

    /**
     * Clears click debounce and signs up before every test, so each starts with a fresh signed-in
     * account whose taps all get through.
     */
    @Before
    fun signIn() {
        clearClickDebounce()
        stub.signUp()
    }

    /**
     * Resets the shared paid flag; otherwise a paid test would let later tests buy without paying.
     */
    @After
    fun unpaid() = BillingClient.setPaidForTests(false)

    /**
     * Reads a view's text by id, throwing if the view is absent.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    /** The offers screen through the host's menu, with its products loaded. */
    private fun openOffers(): MainActivity {
        val activity = openMainActivity()
        activity.tap(R.id.offers)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is OffersFragment)
        // Waits until an alert dialog exists and is no longer showing; the null-safe compare stays
        // false while there is none, so the wait covers its appearing and closing.
        waitUntil("the products") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == false }
        return activity
    }

    @Test
    fun offers_thisMonthsHoroscope_unpaidRecordsNothing_paidSendsTheQuery() {
        val activity = openOffers()
        // The month name is formatted from today's date with the default locale, the same way the
        // expected query text is built.
        val month = DateFormat.format("MMMM", Date()).toString()

        activity.tap(R.id.txt_ask)
        // A single waitUntil pass, after which the unpaid tap must have sent nothing.
        waitUntil { true }
        assertTrue(stub.server.queries.isEmpty())

        BillingClient.setPaidForTests(true)
        activity.tap(R.id.txt_ask)
        waitUntil("the paid query") { stub.server.queries.isNotEmpty() && shownResultDialog() != null }
        val query = stub.server.queries.single()
        // The monthly horoscope query carries this month's name and a space before the question
        // mark.
        assertEquals("What is my monthly horoscope reading for $month ?", query.query)
        assertEquals(query.id, stub.server.purchases.single().queryId())
    }

    @Test
    fun offers_birthdayMoreThan15DaysOff_hidesTheAdvanceBirthdayPanel() {
        // Builds a birthday 40 days from now by keeping only that day's month and day, with a
        // fixed birth year.
        val later = Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(40))
        stub.server.accounts[0].date_time_of_birth = DateFormat.format("1990-MM-dd 06:30:00", later).toString()
        val activity = openOffers()

        // A birthday that far away hides the advance birthday panel.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ll_advance_bday)!!.visibility)
    }

    @Test
    fun offers_birthdayPuja_paidBooksItOnTheServer_andIsNotSoldTwice() {
        // Paid before opening, so the first puja tap completes at once.
        BillingClient.setPaidForTests(true)
        val activity = openOffers()

        activity.tap(R.id.ask_bday_puja)
        // Waits for both the booked puja on the server and the local done flag.
        waitUntil("the puja") { stub.server.pujas.isNotEmpty() && prefs.isBirthdayPujaDone }
        assertEquals("birthday-puja", stub.server.purchases.single().kind())
        // Once booked, the puja button is hidden on this visit.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ask_bday_puja)!!.visibility)

        // Leaving and reopening offers rebuilds the screen; the done flag must still block a
        // second sale.
        activity.tap(R.id.home)
        activity.tap(R.id.offers)
        waitUntil("the products") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == false }
        activity.tap(R.id.ask_bday_puja)
        // The second attempt shows the already-purchased message instead of buying.
        assertEquals("You already have purchased your birthday Puja.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        waitUntil { true }
        assertEquals(1, stub.server.pujas.size)
        // Still one puja and one purchase: nothing was sent by the second tap.
        assertEquals(1, stub.server.purchases.size)
    }

    /**
     * One answer per questionnaire field; both questionnaire tests type these and check them back
     * or find them in the sent query.
     */
    private val myAnswers = mapOf(
        R.id.edt_tentative to "Around 6 in the morning",
        R.id.edt_attributes to "Tall, calm",
        R.id.edt_birth_marks to "A mark on the left hand",
        R.id.edt_events to "Moved city in 2010",
        R.id.edt_parents to "Both living",
        R.id.edt_relationship to "Married in 2015",
        R.id.edt_career to "Engineer since 2012",
        R.id.edt_hobbies to "Music",
    )

    /** The questionnaire as the offers screen's "read more" opens it. */
    private fun openQuestionnaire() = run {
        val offers = openOffers()
        offers.tap(R.id.tv_bday_readmore)
        val intent = shadowOf(offers).nextStartedActivity
        // The read-more link must start the questionnaire screen.
        assertEquals(BirthTimeRectificationActivity::class.java.name, intent.component!!.className)
        // Returns the controller before setup, so each test drives the lifecycle itself.
        Robolectric.buildActivity(BirthTimeRectificationActivity::class.java, intent)
    }

    @Test
    fun birthTimeRectification_answersLeftUnsentAreKeptAsADraft_andComeBackOnTheNextVisit() {
        val first = openQuestionnaire().setup()
        myAnswers.forEach { (id, answer) -> first.get().findViewById<EditText>(id)!!.setText(answer) }

        // Running the screen down to destroy saves the typed answers as a JSON draft in
        // preferences.
        first.pause().stop().destroy()
        assertEquals("Around 6 in the morning", JsonHelper.fromJson(prefs.birthTimeDraft, BirthTimeRectificationData::class.java).tentative)

        // Built without the offers intent, the new screen still restores every answer from the
        // draft.
        val again = Robolectric.buildActivity(BirthTimeRectificationActivity::class.java).setup().get()
        myAnswers.forEach { (id, answer) -> assertEquals(answer, again.text(id)) }
    }

    @Test
    fun birthTimeRectification_refusesAMissingAnswer_unpaidRecordsNothing_paidSendsTheAnswers() {
        val controller = openQuestionnaire().setup()
        val screen = controller.get()
        // The question line shows the product price, which is loaded before any tap.
        waitUntil("the price") { screen.text(R.id.tv_detail) == "Could you do a birth time rectification for me? (\$24.99)" }

        myAnswers.filterKeys { it != R.id.edt_career }.forEach { (id, answer) -> screen.findViewById<EditText>(id)!!.setText(answer) }
        screen.tap(R.id.txt_ask)
        // One empty answer stops the send and marks that field with an error.
        assertEquals("Please fill this info", screen.findViewById<EditText>(R.id.edt_career)!!.error.toString())

        screen.findViewById<EditText>(R.id.edt_career)!!.setText("Engineer since 2012")
        screen.tap(R.id.txt_ask)
        waitUntil { true }
        // Unpaid, the complete form still sends no query.
        assertTrue(stub.server.queries.isEmpty())

        // Pausing and resuming must leave the latest answers in the draft.
        controller.pause().resume()
        assertTrue(prefs.birthTimeDraft!!.contains("Engineer since 2012"))
        BillingClient.setPaidForTests(true)
        screen.tap(R.id.txt_ask)
        waitUntil("the query") { stub.server.queries.isNotEmpty() && shownResultDialog() != null }
        val query = stub.server.queries.single().query
        // The sent query opens with the fixed question and includes every answer.
        assertTrue(query.startsWith("Would you rectify the birth time for me?"))
        myAnswers.values.forEach { assertTrue(it, query.contains(it)) }
        assertEquals("yes", stub.server.queries.single().for_senior_astrologer)
        // After a paid send the draft is removed and the form is emptied.
        assertNull(prefs.birthTimeDraft)
        assertEquals("", screen.text(R.id.edt_tentative))
    }

    /** The birthday puja screen with the profile cached as the host caches it. */
    private fun openBirthdayPuja(): BirthdayPujaActivity {
        // Caches the profile from the server in preferences before the screen opens, as the host
        // does.
        prefs.profileJson = JsonHelper.toJson(ApiClient.getApiService().getProfileDetail(null).execute().body())
        // This screen uses the Java billing service, so that one is bound here.
        bindJavaBillingService()
        val screen = Robolectric.buildActivity(BirthdayPujaActivity::class.java).setup().get()
        // The button label is the puja text followed by the price.
        waitUntil("the price") { screen.text(R.id.btnDoBirthdayPuja) == screen.getString(R.string.string_birthday_puja_text) + "(\$4.99)" }
        return screen
    }

    @Test
    fun birthdayPuja_unpaidRecordsNothing_paidBooksThePuja_andTheButtonNamesItsDay() {
        val screen = openBirthdayPuja()
        val button = screen.findViewById<TextView>(R.id.btnDoBirthdayPuja)!!

        button.tap()
        waitUntil { true }
        assertTrue(stub.server.pujas.isEmpty())
        // Unpaid, no puja is booked and the button stays enabled.
        assertTrue(button.isEnabled)

        BillingClient.setPaidForTests(true)
        button.tap()
        // The button turning disabled marks the end of the paid booking.
        waitUntil("the puja") { stub.server.pujas.isNotEmpty() && !button.isEnabled }
        assertEquals("birthday-puja", stub.server.purchases.single().kind())
        assertTrue(prefs.isBirthdayPujaDone)
        // Takes the year, month and day from the booked puja date; toInt drops leading zeros, so a
        // month written 03 appears as 3.
        val day = stub.server.pujas.single().puja_for.substring(0, 10).split("-").map { it.toInt() }
        // The disabled button names the booked day in year-month-day form without zero padding.
        assertEquals("Your birthday puja will be done on ${day[0]}-${day[1]}-${day[2]}", button.text.toString())
    }

    @Test
    fun birthdayPuja_forABelovedOne_paidBooksItAndListsThem() {
        BillingClient.setPaidForTests(true)
        val screen = openBirthdayPuja()

        // Opens the form for a loved one's puja as a dialog.
        screen.tap(R.id.btnDoBelovedBirthdayPuja)
        val form = ShadowDialog.getLatestDialog()
        mapOf(R.id.etFirstName to "Ravi", R.id.etLastName to "Rao", R.id.etBirthPlaceCountry to "India",
            R.id.etBirthPlace to "Pune", R.id.btnDateOfBirth to "1960/02/3", R.id.btnTimeOfBirth to "05:10:00")
            .forEach { (id, value) -> form.findViewById<EditText>(id)!!.setText(value) }
        form.findViewById<View>(R.id.btnSubmit)!!.tap()

        val info = screen.findViewById<TextView>(R.id.tvBelovedBirthdayInfo)!!
        waitUntil("the beloved puja") { info.visibility == View.VISIBLE }
        // After the paid booking the info line counts one loved one.
        assertEquals("You have paid for the puja for 1 of your beloved ones.", info.text.toString())
        assertEquals("beloved-birthday-puja", stub.server.purchases.single().kind())

        // Tapping the info line opens a dialog listing loved ones.
        info.tap()
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rvBelovedList)!!
        assertEquals(1, list.adapter!!.itemCount)
        @Suppress("UNCHECKED_CAST")
        val rows = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Binds row 0 by hand with view type 0, so the row can be read without laying out the
        // dialog.
        val row = rows.createViewHolder(list, 0).also { rows.bindViewHolder(it, 0) }.itemView
        assertEquals("Beloved Name: Ravi Rao", row.findViewById<TextView>(R.id.tvName)!!.text.toString())
    }
}
