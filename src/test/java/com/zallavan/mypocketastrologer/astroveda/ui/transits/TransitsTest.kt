/*
 * Drives the transit screens under Robolectric with a stub server behind them. Each signed-in test
 * stores a profile, builds TransitsActivity, waits until all four of its lists show a first row,
 * then taps the happening-transit row and builds TransitsDetailActivity from the intent that tap
 * started. The detail page stays locked unless the preference "_has_transit_video_watched" is
 * true, which a test sets either directly or by watching the rewarded ad. The signed-out test
 * stores no profile and expects the no-sign-in layout.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.transits

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.StubServerRule
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.bindBillingService
import com.zallavan.mypocketastrologer.astroveda.loadSkuList
import com.zallavan.mypocketastrologer.astroveda.storeProfile
import com.zallavan.mypocketastrologer.astroveda.ui.completebirthprofile.LoginActivity
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.SubscriptionInfoActivity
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** A tall screen, so every list on the page is laid out with its rows. */
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner::class)
class TransitsTest {
    /**
     * Gives each test the stub server; the tests call its signUp and read its recorded purchases.
     */
    @get:Rule
    val stub = StubServerRule()

    @Before
    fun setUp() {
        bindBillingService()
        loadSkuList()
    }

    /**
     * Signs up on the stub server, then stores a profile; without this the list shows the
     * no-sign-in layout, as the last test checks.
     */
    private fun signedIn() {
        stub.signUp()
        storeProfile()
    }

    private fun openList(): TransitsActivity {
        val list = Robolectric.buildActivity(TransitsActivity::class.java).setup().get()
        // Polls every 20 ms until position 0 has a view holder in all four lists; firstRow and
        // title use !! and would throw if a list were still empty or not laid out.
        waitUntil("the transits", stepMs = 20) {
            listOf(list.binding.rcHappeningTransit, list.binding.rcTransitRecent, list.binding.rcUpcomingTransit,
                list.binding.rcCurrentConjunction).all { it.findViewHolderForAdapterPosition(0) != null }
        }
        return list
    }

    private fun firstRow(rv: RecyclerView) = rv.findViewHolderForAdapterPosition(0)!!.itemView

    private fun title(rv: RecyclerView) = firstRow(rv).findViewById<TextView>(R.id.tv_title)!!.text.toString()

    /** Opens today's transit from the list, as a tap on its row does. */
    private fun openDetail(list: TransitsActivity): Pair<Intent, TransitsDetailActivity> {
        firstRow(list.binding.rcHappeningTransit).findViewById<View>(R.id.card_main)!!.performClick()
        // Reading the next started activity takes it off Robolectric's queue, so this sees the
        // intent this tap started.
        val opened = shadowOf(list).nextStartedActivityForResult.intent
        assertEquals(TransitsDetailActivity::class.java.name, opened.component!!.className)
        // The detail is built from the very intent the list started, and that intent is returned
        // too so a test can hand the detail's result back to the list.
        return opened to Robolectric.buildActivity(TransitsDetailActivity::class.java, opened).setup().get()
    }

    /**
     * Locked means the blurred paragraph and the ad area show while the text and the ask button
     * are gone; the watch-ad test checks the reverse.
     */
    private fun assertLocked(detail: TransitsDetailActivity) {
        assertEquals(View.VISIBLE, detail.binding.paraTransitDetailBlur.visibility)
        assertEquals(View.GONE, detail.binding.tvDetailPara.visibility)
        assertEquals(View.GONE, detail.binding.btnAskGuru.visibility)
        assertEquals(View.VISIBLE, detail.binding.rlAds.visibility)
    }

    @Test
    fun signedIn_listsTheFourSections_andAnUnlockedTransitReachesTheCallerAsAQuestion() {
        signedIn()
        // Set before the list opens, so the detail opens unlocked without an ad.
        PreferencesHelper.preferences.edit().putBoolean("_has_transit_video_watched", true).commit()
        val list = openList()
        assertEquals(View.VISIBLE, list.binding.llMain.visibility)
        assertEquals("Moon enters Aries", title(list.binding.rcHappeningTransit))
        assertEquals("Sun enters Sagittarius", title(list.binding.rcTransitRecent))
        assertEquals("Sun enters Capricorn", title(list.binding.rcUpcomingTransit))
        assertEquals("Mars and Jupiter", title(list.binding.rcCurrentConjunction))

        val (opened, detail) = openDetail(list)
        assertEquals("Moon enters Aries", detail.binding.tvTitle.text.toString())
        assertEquals(View.VISIBLE, detail.binding.tvDetailPara.visibility)
        assertEquals("Sample transit text: the Moon moves into Aries.", detail.binding.tvDetailPara.text.toString())
        // The tap waits until the screen has loaded its product details.
        waitUntil("the product's details") { detail.skuDetail != null }

        detail.binding.btnAskGuru.performClick()

        // The result names the transit product as both SKU and category, and turns the title "Moon
        // enters Aries" into the question it carries.
        val result = shadowOf(detail).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(detail).resultCode)
        assertEquals("transit", result.getStringExtra("SKU_ID"))
        assertEquals("transit", result.getStringExtra("CATEGORY"))
        assertEquals("How does the Moon in Aries affect me?", result.getStringExtra("QUERY"))
        // Handing that result to the list must make the list pass the same QUERY up to its own
        // caller and finish.
        shadowOf(list).receiveResult(opened, Activity.RESULT_OK, result)
        assertEquals("How does the Moon in Aries affect me?", shadowOf(list).resultIntent.getStringExtra("QUERY"))
        assertTrue(list.isFinishing)
    }

    @Test
    fun detail_lockedUntilARewardedAdIsWatched() {
        signedIn()
        val (_, detail) = openDetail(openList())
        assertLocked(detail)
        // The button is clicked only once it is enabled; the click then writes the flag and
        // unlocks the page before the checks run.
        waitUntil("the ad loaded") { detail.binding.btnWatchAnAd.isEnabled }

        detail.binding.btnWatchAnAd.performClick()

        assertTrue(PreferencesHelper.preferences.getBoolean("_has_transit_video_watched", false))
        assertEquals(View.VISIBLE, detail.binding.tvDetailPara.visibility)
        assertEquals(View.GONE, detail.binding.paraTransitDetailBlur.visibility)
        assertEquals(View.VISIBLE, detail.binding.btnAskGuru.visibility)
        assertEquals(View.GONE, detail.binding.rlAds.visibility)
    }

    @Test
    fun detail_unlockForever_unpaid_staysLocked() {
        signedIn()
        val (_, detail) = openDetail(openList())

        detail.binding.btnUnlockForever.performClick()

        val started = shadowOf(detail).nextStartedActivityForResult
        assertEquals(SubscriptionInfoActivity::class.java.name, started.intent.component!!.className)
        // A cancelled result with no data is what leaving the subscription screen unpaid returns;
        // the page must stay locked, the flag unset and the stub server without a purchase.
        shadowOf(detail).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        waitUntil { true }
        assertLocked(detail)
        assertFalse(PreferencesHelper.preferences.getBoolean("_has_transit_video_watched", false))
        assertTrue(stub.server.purchases.isEmpty())
    }

    @Test
    fun signedOut_showsNoTransits_andAskingAGuruAsksToSignIn() {
        val list = Robolectric.buildActivity(TransitsActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, list.binding.llNoSignin.visibility)
        assertEquals(View.GONE, list.binding.llMain.visibility)

        list.binding.btnAskGuru.performClick()

        // Asking while signed out keeps the list open and shows a dialog whose sign-in button
        // starts LoginActivity.
        assertFalse(list.isFinishing)
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_sign_in)!!.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)
    }
}
