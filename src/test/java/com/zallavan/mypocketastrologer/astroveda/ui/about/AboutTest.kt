/*
 * Checks the About screen's links by clicking each view and reading the intent the activity
 * started, through its Robolectric shadow. The clicked helper pairs the two steps, click first and
 * then take the next started intent, so each call takes one intent off the queue. The e-mail test
 * clicks the same entry on the same activity twice, signed out and then after stub.signUp(), so
 * the click's target is decided by the sign-in state at the moment of the click.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.about

import android.content.Intent
import android.view.View
import com.zallavan.mypocketastrologer.astroveda.StubServerRule
import com.zallavan.mypocketastrologer.astroveda.ui.feedback.FeedbackActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutTest {
    @get:Rule
    val stub = StubServerRule()

    /**
     * The click comes before the read, so the returned intent is the one this click started.
     */
    private fun clicked(activity: AboutActivity, link: View): Intent {
        link.performClick()
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun links_startTheIntentsTheyName() {
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()

        val website = clicked(activity, activity.binding.cvWebsite)
        assertEquals(Intent.ACTION_VIEW, website.action)
        assertEquals("https://company.example", website.dataString)
        assertEquals("http://app.example/terms_and_conditions", clicked(activity, activity.binding.eventBtnPrivacyPolicy).dataString)
        // The companion app is not installed, so its store page opens.
        assertEquals("https://play.google.com/store/apps/details?id=com.astroveda.astropod",
            clicked(activity, activity.binding.btnMeetCompatible).dataString)
        // The rate link is built from the running package name, so the expected string is computed
        // rather than fixed.
        assertEquals("market://details?id=${activity.packageName}", clicked(activity, activity.binding.btnRateReview).dataString)
    }

    @Test
    fun email_signedOut_opensAnEmailApp_signedIn_opensTheFeedbackScreen() {
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()

        // Signed out, the e-mail entry opens a chooser. The wrapped e-mail intent sits in
        // EXTRA_INTENT, and single() fails unless it lists exactly one recipient.
        val chooser = clicked(activity, activity.binding.cvEmail)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val email = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("support@company.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())

        // Signing up without rebuilding the activity changes where the next click on the same
        // entry goes, now to FeedbackActivity.
        stub.signUp()
        assertEquals(FeedbackActivity::class.java.name, clicked(activity, activity.binding.cvEmail).component!!.className)
    }
}
