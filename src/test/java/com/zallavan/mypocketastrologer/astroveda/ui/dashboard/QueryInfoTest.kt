/*
 * Robolectric tests for the free-query offer screens and the question-ideas list, run against the
 * server of StubServerRule. Each test builds one activity and waits for its prices or timer to
 * fill. It then clicks through and reads either the next started activity or the result the screen
 * set. The offer tests depend on the profile creation time that profileMadeQuarterHourAgo writes
 * before the screen is built; a test that skips it gets the expired-offer path.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.dashboard

import android.app.Activity
import android.view.View
import android.widget.ExpandableListView
import android.widget.TextView
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.StubServerRule
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.bindBillingService
import com.zallavan.mypocketastrologer.astroveda.loadSkuList
import com.zallavan.mypocketastrologer.astroveda.waitUntil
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
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class QueryInfoTest {
    @get:Rule
    val stub = StubServerRule()

    @Before
    fun setUp() {
        // Every test begins with billing bound, the SKU list loaded and an account signed up, in
        // that order.
        bindBillingService()
        loadSkuList()
        stub.signUp()
    }

    /** The free-query offer runs for an hour from the profile's creation; this one was made 15 minutes ago. */
    private fun profileMadeQuarterHourAgo() =
        PreferencesHelper.preferences.edit().putLong("_profile_created_date", System.currentTimeMillis() - 15 * 60_000).commit()

    /**
     * Shared check for both ask buttons: the next started activity must be MainActivityNew with
     * WRITE_QUERY set to true, and the offer screen must be finishing.
     */
    private fun assertOpensDashboardToWrite(screen: Activity) {
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(MainActivityNew::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("WRITE_QUERY", false))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun nonIndianFreeQuery_showsCountdownAndPrice_andAskOpensTheDashboardToWrite() {
        profileMadeQuarterHourAgo()
        val screen = Robolectric.buildActivity(FreeQueryInfoForNonIndianActivity::class.java).setup().get()
        waitUntil("price") { screen.binding.tvPriceCancel.text == "4.99" }
        assertEquals("USD", screen.binding.tvCurrencyOne.text.toString())
        // Fifteen minutes into an hour-long offer leaves 45:00, and by the time the text is read
        // it may have ticked to 44:xx, so both minute values are accepted.
        assertTrue(screen.binding.tvTimer.text.matches(Regex("00:4[45]:\\d\\d")))
        screen.binding.btnAskQuery.performClick()

        assertOpensDashboardToWrite(screen)
    }

    @Test
    fun indianFreeQuery_showsRegularAndWelcomePrices_andAskOpensTheDashboardToWrite() {
        profileMadeQuarterHourAgo()
        val screen = Robolectric.buildActivity(FreeQueryInfoForIndianActivity::class.java).setup().get()
        // Both price views must hold 4.99 before the timer is read.
        waitUntil("prices") { screen.binding.tvPriceCancel.text == "4.99" && screen.binding.tvPrice.text == "4.99" }
        assertTrue(screen.binding.tvTimer.text.matches(Regex("00:4[45]:\\d\\d")))
        screen.binding.btnAsk.performClick()

        assertOpensDashboardToWrite(screen)
    }

    @Test
    fun expiredFreeQueryOffer_goesStraightToTheDashboard() {
        // No creation time is written here, so the screen redirects straight to the dashboard
        // without WRITE_QUERY.
        val screen = Robolectric.buildActivity(FreeQueryInfoForNonIndianActivity::class.java).setup().get()
        // Runs the queued main-looper tasks so the redirect has been started before it is read.
        ShadowLooper.idleMainLooper()

        val next = shadowOf(screen).nextStartedActivity
        assertEquals(MainActivityNew::class.java.name, next.component!!.className)
        assertFalse(next.hasExtra("WRITE_QUERY"))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun questionIdeas_returnTheChosenQuestion() {
        val screen = Robolectric.buildActivity(IdesOnWhatToAsk::class.java).setup().get()
        val list: ExpandableListView = screen.binding.questionLv
        list.expandGroup(0)
        // The list only creates its row views during measure and layout, so without these two
        // calls getChildAt below would find no row.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 800, 2400)
        // Flat positions count group headers, so with group 0 expanded and at the top, child 1 of
        // group 0 sits at flat position 2.
        val flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1))
        // getChildAt takes an index among the visible rows, so the first visible flat position is
        // subtracted.
        val row = list.getChildAt(flat - list.firstVisiblePosition)
        val shown = row.findViewById<TextView>(R.id.tv_expandable_subheading)!!.text.toString()
        list.performItemClick(row, flat, list.getItemIdAtPosition(flat))

        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(shown.endsWith("?"))
        assertEquals(shown, shadowOf(screen).resultIntent.getStringExtra("QUERY"))
        assertTrue(screen.isFinishing)
    }
}
