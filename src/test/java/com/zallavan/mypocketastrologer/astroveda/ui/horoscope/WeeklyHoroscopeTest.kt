/*
 * Drives WeeklyHoroscopeActivity directly through four account states: signed in with a stored
 * profile, signed in without one, a profile lacking a zodiac, and signed out. The expected
 * prediction is read from the stub's content file by zodiac id, so each assertion follows the data
 * the stub serves. Signed-in tests store the zodiac id in preferences before building the
 * activity, because the screen picks the prediction by that stored id. The signed-out test also
 * follows the query button into the sign-in dialog and checks that its button starts
 * LoginActivity.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.horoscope

import android.view.View
import android.widget.Button
import com.google.gson.JsonParser
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.StubServerRule
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.bindBillingService
import com.zallavan.mypocketastrologer.astroveda.storeProfile
import com.zallavan.mypocketastrologer.astroveda.ui.completebirthprofile.LoginActivity
import com.zallavan.mypocketastrologer.astroveda.waitUntil
import java.nio.file.Files
import java.nio.file.Path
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
class WeeklyHoroscopeTest {
    /**
     * Runs the stub server for each test, giving it fresh accounts and content.
     */
    @get:Rule
    val stub = StubServerRule()

    @Before
    fun setUp() {
        // Binds the billing service before any activity is built in these tests.
        bindBillingService()
    }

    /**
     * Looks up weekly_horoscope by the zodiac id as a string key and returns that entry's
     * prediction text.
     */
    private fun prediction(zodiacId: Int): String =
        JsonParser.parseString(Files.readString(Path.of(StubServer.CONTENT_FILE))).asJsonObject
            .getAsJsonObject("weekly_horoscope").getAsJsonObject(zodiacId.toString()).get("prediction").asString

    /** Signs up and keeps the account's zodiac id as the app does after sign-in. */
    private fun signedIn(): Int {
        stub.signUp()
        val zodiacId = stub.server.accounts[0].zodiac.get("id").asInt
        // commit writes synchronously, so the id is stored before the activity reads it.
        PreferencesHelper.preferences.edit().putInt("_zodiac_id", zodiacId).commit()
        return zodiacId
    }

    private fun shownPrediction(activity: WeeklyHoroscopeActivity): String {
        // The date row turning visible marks that the prediction has been filled in, so the text
        // is read only after it.
        waitUntil("the week's date") { activity.binding.tvHoroscopeDate.visibility == View.VISIBLE }
        return activity.binding.desWeeklyHoroscope.text.toString()
    }

    @Test
    fun storedProfile_showsTheWeeksPredictionForTheStoredZodiac() {
        val zodiacId = signedIn()
        storeProfile()

        val activity = Robolectric.buildActivity(WeeklyHoroscopeActivity::class.java).setup().get()

        assertEquals(prediction(zodiacId), shownPrediction(activity))
        // With a prediction shown, both the query button and the register panel stay hidden.
        assertEquals(View.GONE, activity.binding.btnQuery.visibility)
        assertEquals(View.GONE, activity.binding.llRegisterInfo.visibility)
        assertFalse(activity.binding.tvRegisterMessage.isShown)
        // isShown also requires every parent to be visible, which a plain visibility check would
        // not.
        assertTrue(activity.binding.btnDonate.isShown)
    }

    @Test
    fun noStoredProfile_fetchesTheProfileFirst() {
        // Only the zodiac id is stored, with no profile, so the screen must fetch the profile from
        // the server before it can show the prediction.
        val zodiacId = signedIn()

        val activity = Robolectric.buildActivity(WeeklyHoroscopeActivity::class.java).setup().get()

        assertEquals(prediction(zodiacId), shownPrediction(activity))
    }

    @Test
    fun profileWithoutZodiac_showsTheStaticText_andTheQueryButton() {
        stub.signUp()
        // Clearing the zodiac on the server account before storeProfile makes the stored profile
        // lack one.
        stub.server.accounts[0].zodiac = null
        storeProfile()

        val activity = Robolectric.buildActivity(WeeklyHoroscopeActivity::class.java).setup().get()

        val static = activity.getString(R.string.weekly_horoscope_static_data)
        // Without a zodiac the screen falls back to the fixed static text, and the query button is
        // offered instead.
        waitUntil("the static text") { activity.binding.desWeeklyHoroscope.text.toString() == static }
        assertEquals(View.VISIBLE, activity.binding.btnQuery.visibility)
    }

    @Test
    fun signedOut_showsTheStaticText_andTheQueryButtonAsksToSignIn() {
        // No sign-up and no stored profile, so the screen takes its signed-out path.
        val activity = Robolectric.buildActivity(WeeklyHoroscopeActivity::class.java).setup().get()

        // Read without waiting: the signed-out text is expected as soon as setup returns.
        assertEquals(activity.getString(R.string.no_signin_weekly_horoscope_static_data), activity.binding.desWeeklyHoroscope.text.toString())
        assertEquals(View.VISIBLE, activity.binding.llRegisterInfo.visibility)
        assertTrue(activity.binding.tvRegisterMessage.isShown)
        assertFalse(activity.binding.btnDonate.isShown)
        // No date is shown, since no week's prediction is loaded.
        assertEquals(View.GONE, activity.binding.tvHoroscopeDate.visibility)

        activity.binding.btnQuery.performClick()

        // Tapping the query button while signed out leaves the screen open and raises a dialog
        // instead.
        assertFalse(activity.isFinishing)
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_sign_in)!!.performClick()
        // The dialog's sign-in button must start LoginActivity from this screen.
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
