/*
 * Robolectric tests for the send button of FeedbackActivity. With an account signed up on the
 * StubServerRule server, text of at least 30 characters is posted and a success dialog shows.
 * Empty or shorter text only sets an error on the field. With no account, the text is handed to an
 * email app through a chooser instead.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.feedback

import android.content.Intent
import android.widget.TextView
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.StubServerRule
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
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    @get:Rule
    val stub = StubServerRule()

    /**
     * Types the text and presses send, as a user would.
     */
    private fun send(activity: FeedbackActivity, text: String) {
        activity.binding.edtFeedback.setText(text)
        activity.binding.tvSend.performClick()
    }

    @Test
    fun signedIn_textOfThirtyCharacters_reachesTheServer_andTheSuccessSheetShows() {
        stub.signUp()
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val text = "The daily horoscope was right!" // 30 characters

        send(activity, text)

        waitUntil("the success sheet") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The app sends the text in quotes, followed by the device's details.
        assertTrue(stub.server.feedback.single().startsWith("'$text' ,Device:"))
        assertNotNull(ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_sign_des))
        // The field is cleared after a successful send.
        assertEquals("", activity.binding.edtFeedback.text.toString())
    }

    @Test
    fun signedIn_emptyOrShortText_isRefusedOnScreen() {
        stub.signUp()
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()

        send(activity, "")
        assertEquals(activity.getString(R.string.empty_feedback), activity.binding.edtFeedback.error.toString())

        send(activity, "The daily horoscope was right") // 29 characters
        assertEquals(activity.getString(R.string.invalid_feedback_length), activity.binding.edtFeedback.error.toString())

        // One waitUntil pass lets any queued send run before the server is checked for feedback,
        // which must be empty.
        waitUntil { true }
        assertTrue(stub.server.feedback.isEmpty())
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun signedOut_handsTheTextToAnEmailApp() {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()

        send(activity, "Hello")

        // Without signUp no account exists, so the send goes to a chooser rather than to the
        // server.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The untyped getParcelableExtra is deprecated on newer APIs, and the suppression keeps
        // that warning out.
        @Suppress("DEPRECATION")
        val email = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, email.action)
        assertEquals("Hello", email.getStringExtra(Intent.EXTRA_TEXT))
        // The mailto selector limits the chooser to email apps.
        assertEquals("mailto", email.selector!!.data!!.scheme)
        assertTrue(stub.server.feedback.isEmpty())
    }
}
