/*
 * Robolectric tests for the Today and Tomorrow pages of DailyHoroscopeActivity, both signed in and
 * signed out. The open helper builds the activity and waits for both pages. The today and tomorrow
 * helpers find the page fragments, and tomorrow selects its tab first. Expected texts come from
 * textFor, which indexes the daily texts in StubServer.CONTENT_FILE by date, so a test passes only
 * if the app's date matches the one used there. Locked Tomorrow content is checked across a
 * rewarded ad, an unpaid unlock and a recreate, along with the server's purchase and feedback
 * lists.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.horoscope

import android.app.Activity
import android.view.View
import android.widget.Button
import com.google.gson.JsonParser
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.StubServerRule
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.bindBillingService
import com.zallavan.mypocketastrologer.astroveda.loadSkuList
import com.zallavan.mypocketastrologer.astroveda.storeProfile
import com.zallavan.mypocketastrologer.astroveda.ui.completebirthprofile.LoginActivity
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.SubscriptionInfoActivity
import com.zallavan.mypocketastrologer.astroveda.ui.horoscope.dailyHoroscope.DailyHoroscopeActivity
import com.zallavan.mypocketastrologer.astroveda.ui.horoscope.dailyHoroscope.page.TodayFragment
import com.zallavan.mypocketastrologer.astroveda.ui.horoscope.dailyHoroscope.page.TomorrowFragment
import com.zallavan.mypocketastrologer.astroveda.waitUntil
import java.nio.file.Files
import java.nio.file.Path
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class DailyHoroscopeTest {
    @get:Rule
    val stub = StubServerRule()

    /**
     * The device zone is captured when the test instance is created, so tearDown can restore it
     * after a test changes the default zone.
     */
    private val deviceZone = TimeZone.getDefault()

    @Before
    fun setUp() {
        bindBillingService()
        loadSkuList()
    }

    @After
    fun tearDown() = TimeZone.setDefault(deviceZone)

    private fun open(): DailyHoroscopeActivity {
        val activity = Robolectric.buildActivity(DailyHoroscopeActivity::class.java).setup().get()
        // The adapter holds both pages only once loading finishes, so every test waits for that
        // count.
        waitUntil("both pages") { activity.binding.vpDailyHoroscope.adapter?.itemCount == 2 }
        return activity
    }

    /**
     * single() fails if the fragment manager holds no Today page or more than one.
     */
    private fun today(activity: DailyHoroscopeActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<TodayFragment>().single()

    /** Selects the Tomorrow tab (pages only change through the tabs) and returns its page. */
    private fun tomorrow(activity: DailyHoroscopeActivity): TomorrowFragment {
        activity.binding.tlDailyHoroscope.getTabAt(1)!!.select()
        waitUntil("the Tomorrow page") {
            activity.supportFragmentManager.fragments.filterIsInstance<TomorrowFragment>().any { it.isResumed }
        }
        return activity.supportFragmentManager.fragments.filterIsInstance<TomorrowFragment>().single()
    }

    /** The stand-in's text for a day: one of its daily texts, chosen by the date in the posted zone. */
    private fun textFor(day: LocalDate): String {
        val texts = JsonParser.parseString(Files.readString(Path.of(StubServer.CONTENT_FILE)))
            .asJsonObject.getAsJsonArray("daily_horoscopes")
        // Epoch days are non-negative for dates after 1970, so the index stays in range. For
        // example, epoch day 20000 with 7 texts gives 20000 % 7 = 1, the second text.
        return texts[(day.toEpochDay() % texts.size()).toInt()].asString
    }

    private fun signedIn() {
        // Signs up an account on the server and then stores a profile on the device.
        stub.signUp()
        storeProfile()
    }

    @Test
    fun signedIn_showsTheDaysOfTheDeviceTimeZone_todayReadable_tomorrowLocked() {
        // A zone whose date is not UTC's, so the texts show which zone reached the server.
        val zone = listOf("Pacific/Kiritimati", "Pacific/Pago_Pago").map { ZoneId.of(it) }
            .first { LocalDate.now(it) != LocalDate.now(ZoneOffset.UTC) }
        // Kiritimati runs 14 hours ahead of UTC and Pago Pago 11 hours behind, so at any instant
        // at least one of them is on a different date from UTC. At 12:00 UTC, for example,
        // Kiritimati is at 02:00 the next day. The zone is set before signing in and opening, and
        // tearDown restores the old one.
        TimeZone.setDefault(TimeZone.getTimeZone(zone))
        signedIn()

        val activity = open()
        assertEquals("Today", activity.binding.tlDailyHoroscope.getTabAt(0)!!.text)
        assertEquals("Tomorrow", activity.binding.tlDailyHoroscope.getTabAt(1)!!.text)
        assertEquals(View.GONE, activity.binding.tvEmpty.visibility)
        val today = today(activity)
        assertEquals(textFor(LocalDate.now(zone)), today.binding.paraDailyHoroscopeToday.text.toString())
        // Signed in, the Today page offers a tip and hides the first-query button.
        assertEquals(View.VISIBLE, today.binding.btnDonateForHoroscope.visibility)
        assertEquals(View.GONE, today.binding.btnAskFirstQuery.visibility)

        val tomorrow = tomorrow(activity)
        val tomorrowText = textFor(LocalDate.now(zone).plusDays(1))
        assertEquals(tomorrowText, tomorrow.binding.paraDailyHoroscopeTommorow.text.toString())
        // Before unlocking, the text sits in the locked paragraph, the unlocked one is hidden, and
        // the ad panel with its watch button is shown.
        assertEquals(View.VISIBLE, tomorrow.binding.paraDailyHoroscopeTommorow.visibility)
        assertEquals(View.GONE, tomorrow.binding.paraDailyHoroscopeTommorowMain.visibility)
        assertEquals(View.VISIBLE, tomorrow.binding.rlAds.visibility)
        assertTrue(tomorrow.binding.btnWatchAnAd.isShown)
    }

    @Test
    fun signedIn_recreated_showsBothDaysTextsAgain() {
        signedIn()
        val controller = Robolectric.buildActivity(DailyHoroscopeActivity::class.java).setup()
        waitUntil("both pages") { controller.get().binding.vpDailyHoroscope.adapter?.itemCount == 2 }

        controller.recreate()

        val activity = controller.get()
        activity.binding.tlDailyHoroscope.getTabAt(1)!!.select()
        // Only fragments whose views are attached to the window are read, so any page left over
        // from before the recreate is ignored.
        val shown = { activity.supportFragmentManager.fragments.filter { it.view!!.isAttachedToWindow } }
        waitUntil("the Tomorrow page") { shown().any { it is TomorrowFragment && it.isResumed } }
        // No zone is changed in this test, so the expected dates use the default zone.
        assertEquals(textFor(LocalDate.now()), shown().filterIsInstance<TodayFragment>().single().binding.paraDailyHoroscopeToday.text.toString())
        assertEquals(textFor(LocalDate.now().plusDays(1)), shown().filterIsInstance<TomorrowFragment>().single().binding.paraDailyHoroscopeTommorow.text.toString())
    }

    @Test
    fun tip_unpaid_recordsNoPurchase() {
        signedIn()
        val today = today(open())
        // The tip's product details load asynchronously, and the message must end with their
        // formatted price in parentheses.
        waitUntil("the tip's price") { today.donationSkuDetail != null }
        assertTrue(today.binding.tvDonationMessage.text.endsWith("(${today.donationSkuDetail!!.oneTimePurchaseOfferDetails!!.formattedPrice})"))

        today.binding.btnDonateForHoroscope.performClick()

        // With the paid flag off, the tip ends as a cancelled purchase that the app reports as
        // feedback, and nothing is bought.
        waitUntil("the cancelled tip reported") { stub.server.feedback.isNotEmpty() }
        assertTrue(stub.server.feedback.single().startsWith("'Im trying to Tip for horoscope. Got Purchase error: User cancelled purchase'"))
        assertTrue(stub.server.purchases.isEmpty())
    }

    @Test
    fun tomorrow_rewardedAd_keepsTheFlagAndShowsTheText() {
        signedIn()
        val tomorrow = tomorrow(open())
        // The watch button is enabled only once the ad has loaded.
        waitUntil("the ad loaded") { tomorrow.binding.btnWatchAnAd.isEnabled }

        tomorrow.binding.btnWatchAnAd.performClick()

        // Watching the ad sets this preference flag and switches Tomorrow to its unlocked view,
        // with the ad panel gone.
        assertTrue(PreferencesHelper.preferences.getBoolean("_has_tomorrow_video_watched", false))
        assertEquals(View.VISIBLE, tomorrow.binding.paraDailyHoroscopeTommorowMain.visibility)
        assertEquals(View.GONE, tomorrow.binding.paraDailyHoroscopeTommorow.visibility)
        assertEquals(View.GONE, tomorrow.binding.rlAds.visibility)
        // isShown also checks the parent views, so this proves neither view is visible on screen.
        assertFalse(tomorrow.binding.btnWatchAnAd.isShown || tomorrow.binding.paraDailyHoroscopeTommorow.isShown)

        // The flag keeps it unlocked when the screen is opened again.
        val again = tomorrow(open())
        assertEquals(View.VISIBLE, again.binding.paraDailyHoroscopeTommorowMain.visibility)
        assertEquals(View.GONE, again.binding.rlAds.visibility)
    }

    @Test
    fun tomorrow_unlockForever_unpaid_staysLocked() {
        signedIn()
        val activity = open()
        val tomorrow = tomorrow(activity)

        tomorrow.binding.btnUnlockForever.performClick()

        // Unlock forever starts the subscription screen for a result. Answering it with
        // RESULT_CANCELED must leave the page locked, the flag unset and nothing bought.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SubscriptionInfoActivity::class.java.name, started.intent.component!!.className)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        // One waitUntil pass lets the result handling run before the page is checked.
        waitUntil { true }
        assertEquals(View.VISIBLE, tomorrow.binding.paraDailyHoroscopeTommorow.visibility)
        assertEquals(View.GONE, tomorrow.binding.paraDailyHoroscopeTommorowMain.visibility)
        assertFalse(PreferencesHelper.preferences.getBoolean("_has_tomorrow_video_watched", false))
        assertTrue(stub.server.purchases.isEmpty())
    }

    @Test
    fun signedOut_bothPagesAskForTheFirstQuery_whichAsksToSignIn() {
        // No signUp here, so both pages show the same static text with an ask-first-query button
        // instead of a tip or ads.
        val activity = open()
        val today = today(activity)
        val static = activity.getString(R.string.no_signin_daily_horoscope_static_data)
        assertEquals(static, today.binding.paraDailyHoroscopeToday.text.toString())
        assertEquals(View.VISIBLE, today.binding.btnAskFirstQuery.visibility)
        assertEquals(View.GONE, today.binding.btnDonateForHoroscope.visibility)
        val tomorrow = tomorrow(activity)
        assertEquals(static, tomorrow.binding.paraDailyHoroscopeTommorowMain.text.toString())
        assertEquals(View.VISIBLE, tomorrow.binding.btnAskFirstQuery.visibility)
        assertEquals(View.GONE, tomorrow.binding.rlAds.visibility)

        today.binding.btnAskFirstQuery.performClick()

        // Asking opens a sign-in dialog over the screen rather than finishing it, and the dialog's
        // sign-in button starts LoginActivity.
        assertFalse(activity.isFinishing)
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_sign_in)!!.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
