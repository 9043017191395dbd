/*
 * Tests NotificationActivity, which shows the server's messages when signed in and a review list
 * when signed out. A message containing a link gets a clickable span; for the offers link the
 * screen returns RESULT_OK with an OPEN_OFFERS flag to its caller and finishes, while for a screen
 * the activity can open itself it starts that screen and returns no result. The signed-in tests
 * wait for both messages to be laid out before reading rows, since rows are read from view
 * holders.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.notification

import android.app.Activity
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.StubServerRule
import com.zallavan.mypocketastrologer.astroveda.databinding.ViewNotificationBinding
import com.zallavan.mypocketastrologer.astroveda.ui.quote.QuoteActivity
import com.zallavan.mypocketastrologer.astroveda.utils.AppUtils
import com.zallavan.mypocketastrologer.astroveda.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationTest {
    /**
     * Runs the stub server whose two messages the signed-in tests read.
     */
    @get:Rule
    val stub = StubServerRule()

    private fun openSignedIn(): NotificationActivity {
        stub.signUp()
        val activity = Robolectric.buildActivity(NotificationActivity::class.java).setup().get()
        // Waits until the second message has a view holder, so both rows can be read; it polls
        // every 20 ms.
        waitUntil("the messages", stepMs = 20) { activity.binding.rvNotification.findViewHolderForAdapterPosition(1) != null }
        return activity
    }

    /**
     * Throws if the row at that position has not been laid out.
     */
    private fun row(activity: NotificationActivity, position: Int) =
        ViewNotificationBinding.bind(activity.binding.rvNotification.findViewHolderForAdapterPosition(position)!!.itemView)

    @Test
    fun signedIn_listsTheServersMessages_andALinkInOneReturnsTheScreenToOpen() {
        val activity = openSignedIn()
        // Signed in, the toolbar shows the notifications title and the review panel is hidden.
        assertEquals(activity.getString(R.string.notifications), activity.binding.collapsingToolbar.title)
        assertEquals(View.GONE, activity.binding.rlReviews.visibility)
        assertEquals(2, activity.binding.rvNotification.adapter!!.itemCount)
        assertEquals("Welcome", row(activity, 0).tvNotificationHeading.text.toString())
        // The first message offers Ask the guru; the second, which holds a link, does not.
        assertEquals(View.VISIBLE, row(activity, 0).btnAskGuru.visibility)
        val offers = row(activity, 1)
        assertEquals("See this month's offers. astroveda://offers", offers.tvNotification.text.toString())
        assertEquals(View.GONE, offers.btnAskGuru.visibility)

        val text = offers.tvNotification.text as Spanned
        // The link text carries exactly one clickable span; clicking it as the user would runs the
        // screen's link handling.
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(offers.tvNotification)

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The offers link does not open a screen itself: it hands OPEN_OFFERS back to the caller
        // and closes.
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("OPEN_OFFERS", false))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun linkToAScreenOfItsOwn_opensThatScreen() {
        val activity = openSignedIn()

        // Calls the link handler directly, without a message row, with a link to a screen the
        // activity opens itself.
        activity.openScreen("astroveda://quote")

        assertEquals(QuoteActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // That link starts QuoteActivity and finishes without setting a result for the caller.
        assertNull(shadowOf(activity).resultIntent)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun signedOut_showsTheReviewList() {
        // No sign-up, so the screen takes its signed-out path.
        val activity = Robolectric.buildActivity(NotificationActivity::class.java).setup().get()

        assertEquals(activity.getString(R.string.testimonials_amp_reviews), activity.binding.collapsingToolbar.title)
        assertEquals(View.VISIBLE, activity.binding.rlReviews.visibility)
        assertEquals(View.GONE, activity.binding.rlNotification.visibility)
        // The review list shows exactly as many items as AppUtils provides, and the notification
        // list gets no adapter at all.
        assertEquals(AppUtils.getReviewList().size, activity.binding.rvReviews.adapter!!.itemCount)
        assertNull(activity.binding.rvNotification.adapter)
    }
}
