/*
 * Robolectric tests for the subscription screen, checked against what the StubServerRule server
 * records. The open helper builds SubscriptionInfoActivity and waits for both price views to fill.
 * BillingClient.setPaidForTests decides how a purchase ends. Left false, it ends as a
 * user-cancelled purchase that the app reports as feedback. Set true, the token is recorded with
 * the pending query's id and the screen moves on to QueryInfoGoldActivity.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.dashboard

import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingClient
import com.zallavan.mypocketastrologer.astroveda.StubServerRule
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.bindBillingService
import com.zallavan.mypocketastrologer.astroveda.di.RetrofitModule
import com.zallavan.mypocketastrologer.astroveda.loadSkuList
import com.zallavan.mypocketastrologer.astroveda.model.QueryPlaceRequest
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.fragment.QueryInfoGoldActivity
import com.zallavan.mypocketastrologer.astroveda.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SubscriptionTest {
    @get:Rule
    val stub = StubServerRule()

    @Before
    fun setUp() {
        bindBillingService()
        loadSkuList()
        stub.signUp()
    }

    /**
     * setPaidForTests is called on the class, not on an instance, so it is reset after every test
     * to keep one test's paid flag out of the next.
     */
    @After
    fun tearDown() = BillingClient.setPaidForTests(false)

    private fun open(intent: Intent? = null): SubscriptionInfoActivity {
        val screen = Robolectric.buildActivity(SubscriptionInfoActivity::class.java, intent).setup().get()
        // Prices arrive after setup, so the test waits for the weekly price and for the savings
        // text ending in a percent sign.
        waitUntil("prices") { screen.binding.tvSubPrice.text.isNotEmpty() && screen.binding.tvSavePercentage2.text.endsWith("%") }
        return screen
    }

    @Test
    fun weeklyPriceFromTheStore_andAnUnpaidSubscribeEndsCancelled() {
        val screen = open()
        assertEquals("$3.99/wk", screen.binding.tvSubPrice.text.toString())
        assertEquals("$16.0", screen.binding.tvActualPrice.text.toString())
        assertEquals("81%", screen.binding.tvSavePercentage2.text.toString())
        screen.binding.btnContinue.performClick()

        waitUntil("cancelled purchase") { stub.server.feedback.any { it.contains("Im trying to buy subscription. Got Purchase error: User cancelled purchase'") } }
        // The cancelled purchase leaves no purchase on the server, and the account stays free.
        assertTrue(stub.server.purchases.isEmpty())
        assertEquals("free", stub.server.accounts[0].customer_type)
    }

    @Test
    fun paidSubscribe_recordsTheTokenForThePendingQuery_thenGoldScreenReturnsToTheCaller() {
        BillingClient.setPaidForTests(true)
        // The query is placed through the app's own Retrofit API before the screen opens, so its
        // id can be passed as QUERY_ID and matched against the recorded purchase.
        val api = RetrofitModule.provideApiService(RetrofitModule.provideRetrofit())
        val queryId = runBlocking {
            api.placeQuery(QueryPlaceRequest().apply { query = "Will I move abroad?"; category = "regular-query" }).body()!!.id
        }
        val intent = Intent(ApplicationProvider.getApplicationContext(), SubscriptionInfoActivity::class.java)
            .putExtra("QUERY_ID", queryId)
        val screen = open(intent)
        screen.binding.btnContinue.performClick()

        waitUntil("subscribed") { stub.server.accounts[0].customer_type == "subscribed" }
        val purchase = stub.server.purchases.single()
        assertEquals("subscription", purchase.kind())
        assertEquals("gold_weekly", purchase.sku())
        assertEquals(queryId, purchase.queryId())
        // Recording the subscription also leaves the pending query with a completed purchase
        // status.
        assertEquals("completed", stub.server.queries.single().query_purchase_status)

        // the gold screen follows 7 s after the token is recorded
        waitUntil("gold screen", stepMs = 500) { shadowOf(screen).peekNextStartedActivityForResult() != null }
        // The profile cached in preferences as JSON must also show the account as subscribed.
        waitUntil("profile cached as subscribed") {
            PreferencesHelper.preferences.getString("_profile_data", "")!!.contains("\"customer_type\":\"subscribed\"")
        }
        val gold = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(QueryInfoGoldActivity::class.java.name, gold.component!!.className)
        val goldScreen = Robolectric.buildActivity(QueryInfoGoldActivity::class.java, gold).setup().get()
        goldScreen.binding.btnContinue.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(goldScreen).resultCode)
        // Feeds the gold screen's OK result back to the subscription screen, which then finishes
        // with OK for its own caller.
        shadowOf(screen).receiveResult(gold, shadowOf(goldScreen).resultCode, null)
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }
}
