/*
 * Exercises the profile, settings and feedback screens, mostly inside MainActivity, against the
 * stub server from the rule. Helpers tap a bottom-menu button, read a TextView, and type into and
 * send from any dialog that uses the shared edtFeedback and btnSend ids. The tests pin several
 * rules: free text needs at least 15 characters, a rating of 5 leads to the store and a rating of
 * 2 to a feedback dialog, and feedback whose screen was left while sending still reaches the
 * server without showing a result dialog.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.profile

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.zallavan.mypocketastrologer.astroveda.MainActivity
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.StubServerRule
import com.zallavan.mypocketastrologer.astroveda.clearClickDebounce
import com.zallavan.mypocketastrologer.astroveda.customwidget.FeedbackDialog
import com.zallavan.mypocketastrologer.astroveda.dashboard.DashboardFragment
import com.zallavan.mypocketastrologer.astroveda.feedback.views.FeedbackFragment
import com.zallavan.mypocketastrologer.astroveda.openMainActivity
import com.zallavan.mypocketastrologer.astroveda.profile.views.CustomProfileEditDialog
import com.zallavan.mypocketastrologer.astroveda.profile.views.ProfileFragment
import com.zallavan.mypocketastrologer.astroveda.settings.views.SettingsActivity
import com.zallavan.mypocketastrologer.astroveda.settings.views.SettingsFragment
import com.zallavan.mypocketastrologer.astroveda.tap
import com.zallavan.mypocketastrologer.astroveda.ui.about.AboutActivity
import com.zallavan.mypocketastrologer.astroveda.utils.AppPreferences
import com.zallavan.mypocketastrologer.astroveda.utils.JsonHelper
import com.zallavan.mypocketastrologer.astroveda.model.ProfileData
import com.zallavan.mypocketastrologer.astroveda.shownResultDialog
import com.zallavan.mypocketastrologer.astroveda.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** The older profile, settings and feedback screens. */
@RunWith(RobolectricTestRunner::class)
class ProfileSettingsFeedbackScreensTest {
    @get:Rule
    val stub = StubServerRule()

    /**
     * Tests read and clear the stored profile JSON and rating through this.
     */
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val prefs = AppPreferences(context)

    /** Taps a button of the host's bottom menu (the home screen has views with the same ids). */
    private fun MainActivity.menu(id: Int) = (findViewById<View>(R.id.messages)!!.parent as ViewGroup).findViewById<View>(id)!!.tap()

    /**
     * Returns the text of the TextView with that id below this view, and fails if the id is
     * absent.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    /**
     * Works for both CustomProfileEditDialog and FeedbackDialog, which both hold edtFeedback and
     * btnSend.
     */
    private fun Dialog.send(text: String) {
        findViewById<EditText>(R.id.edtFeedback)!!.setText(text)
        findViewById<View>(R.id.btnSend)!!.tap()
    }

    /**
     * Returns the field's current error text, or null when none is set.
     */
    private fun Dialog.error() = findViewById<EditText>(R.id.edtFeedback)!!.error?.toString()

    @Test
    fun profile_showsTheProfileFromTheServer_andAnEditRequestOf15CharactersReachesItAsFeedback() {
        stub.signUp()
        val activity = openMainActivity()
        // Clearing the cached profile makes the screen show only what it fetches; the test later
        // checks that the fetch wrote it back.
        prefs.profileJson = null

        activity.menu(R.id.profile)

        val screen = (activity.supportFragmentManager.findFragmentById(R.id.container) as ProfileFragment).requireView()
        waitUntil("the profile") { screen.text(R.id.tvName) == "Asha Rao" }
        assertEquals("India", screen.text(R.id.tvAddress))
        assertEquals("You were born on 1990-04-12 06:30:00 in India", screen.text(R.id.tvGeneralInfo))
        assertEquals("Asha", JsonHelper.fromJson(prefs.profileJson, ProfileData::class.java).first_name)

        // Edit first asks for confirmation, and its positive button opens the edit dialog.
        screen.findViewById<View>(R.id.tvEdit)!!.tap()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).tap()
        val edit = ShadowDialog.getLatestDialog()
        assertTrue(edit is CustomProfileEditDialog)
        // "" gets the empty message; "Move to Pune" has 12 characters, under 15, so it gets the
        // length message and the dialog stays open.
        edit.send("")
        assertEquals(activity.getString(R.string.empty_edit_info), edit.error())
        edit.send("Move to Pune")
        assertEquals(activity.getString(R.string.invalid_profile_edit_length), edit.error())
        assertTrue(edit.isShowing)

        // This text has more than 15 characters, so it is sent as feedback and the dialog closes.
        edit.send("Please change my birth place to Pune")
        waitUntil("the edit request") { stub.server.feedback.isNotEmpty() && !edit.isShowing }
        assertEquals(listOf("Please change my birth place to Pune"), stub.server.feedback)
    }

    @Test
    fun settingsScreen_aHighRatingLeadsToTheStoreListing_andAboutAndPrivacyOpenTheAboutScreen() {
        clearClickDebounce()
        // SettingsActivity is built directly, without MainActivity.
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

        settings.tap(R.id.rlRateUs)
        val rate = ShadowDialog.getLatestDialog()
        // A 5-star rating is stored and marks the user as rated, then asks for a store review.
        rate.findViewById<RatingBar>(R.id.dialog_ratingbar)!!.rating = 5f
        rate.findViewById<View>(R.id.rank_dialog_button)!!.tap()
        assertTrue(prefs.hasRated())
        assertEquals(5, prefs.rating)
        val prompt = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("It seems you love our services. Would you please review our app in Play Store? Thank you.", shadowOf(prompt).message.toString())
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).tap()
        val store = shadowOf(settings).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(Uri.parse("market://details?id=${settings.packageName}"), store.data)

        // nextStartedActivity removes the intent it returns, so each tap is checked against the
        // start it caused.
        for (entry in listOf(R.id.llAboutUs, R.id.llPrivacyPolicy)) {
            settings.tap(entry)
            assertEquals(AboutActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun dashboardSettings_aLowRatingAsksForFeedback_whichReachesTheServer() {
        stub.signUp()
        val activity = openMainActivity()
        val dashboard = activity.supportFragmentManager.findFragmentById(R.id.container) as DashboardFragment
        // The settings panel lives as a child fragment of the dashboard, and single() requires
        // exactly one.
        val settings = dashboard.childFragmentManager.fragments.filterIsInstance<SettingsFragment>().single().requireView()

        settings.findViewById<View>(R.id.rlRateUs)!!.tap()
        ShadowDialog.getLatestDialog().apply {
            // A rating of 2 is stored, and the follow-up alert's positive button opens
            // FeedbackDialog instead of the store.
            findViewById<RatingBar>(R.id.dialog_ratingbar)!!.rating = 2f
            findViewById<View>(R.id.rank_dialog_button)!!.tap()
        }
        assertEquals(2, prefs.rating)
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).tap()
        val feedback = ShadowDialog.getLatestDialog()
        assertTrue(feedback is FeedbackDialog)

        feedback.send("The app is slow")
        waitUntil("the feedback") { stub.server.feedback.isNotEmpty() && !feedback.isShowing }
        assertEquals(listOf("The app is slow"), stub.server.feedback)

        // The stored rating is where the rating dialog starts next time.
        settings.findViewById<View>(R.id.rlRateUs)!!.tap()
        assertEquals(2f, ShadowDialog.getLatestDialog().findViewById<RatingBar>(R.id.dialog_ratingbar)!!.rating)
    }

    @Test
    fun feedback_emptyOrUnder15CharactersIsRefused_15ReachTheServer_andOkGoesHome() {
        stub.signUp()
        val activity = openMainActivity()
        activity.menu(R.id.feedback)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is FeedbackFragment)
        val field = activity.findViewById<EditText>(R.id.edtFeedback)!!

        // "Good answers!" has 13 characters and is refused; "Quick answers!!" below has exactly 15
        // and is accepted.
        field.setText("")
        activity.tap(R.id.btnSend)
        assertEquals(activity.getString(R.string.empty_feedback), field.error.toString())
        field.setText("Good answers!")
        activity.tap(R.id.btnSend)
        assertEquals(activity.getString(R.string.invalid_feedback_length), field.error.toString())
        waitUntil { true }
        assertTrue(stub.server.feedback.isEmpty())

        field.setText("Quick answers!!")
        activity.tap(R.id.btnSend)
        waitUntil("the success dialog") { shownResultDialog() != null }
        assertEquals(listOf("Quick answers!!"), stub.server.feedback)
        // The result dialog's neutral button returns to the dashboard and deselects the feedback
        // menu item.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).tap()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is DashboardFragment)
        assertFalse(activity.findViewById<View>(R.id.feedback)!!.isSelected)
    }

    @Test
    fun feedback_leftWhileItIsSent_reachesTheServer_andItsAnswerShowsNothing() {
        stub.signUp()
        val activity = openMainActivity()
        activity.menu(R.id.feedback)
        activity.findViewById<EditText>(R.id.edtFeedback)!!.setText("Quick answers!!")

        val sending = synchronized(stub.server) { // the server answers once the screen is left
            // While the server's lock is held, the click starts the send, the progress dialog is
            // captured and the menu tap leaves the screen, all before the server can answer.
            activity.findViewById<View>(R.id.btnSend)!!.performClick()
            clearClickDebounce()
            ShadowDialog.getLatestDialog().also { activity.menu(R.id.messages) }
        }

        // Once the lock is released, the server stores the feedback and the progress dialog
        // closes.
        waitUntil("the feedback") { stub.server.feedback.isNotEmpty() && !sending.isShowing }
        waitUntil { true }
        assertEquals(listOf("Quick answers!!"), stub.server.feedback)
        // The late answer must not show a result dialog on the screen now shown.
        assertNull(shownResultDialog())
    }
}
