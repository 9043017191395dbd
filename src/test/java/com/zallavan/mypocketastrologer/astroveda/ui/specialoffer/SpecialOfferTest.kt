/*
 * Tests the special-offer screen that sells 5- and 10-query packs through the test billing, with
 * the stub server recording the result. setUp binds the billing service, signs up and stores a
 * local credit of 2, which the screen shows. With billing left unpaid, a purchase ends in one
 * cancellation report sent as feedback. With it paid, the app asks in feedback for the credit and
 * shows a success sheet. tearDown resets the static paid flag so it cannot leak into later tests.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.specialoffer

import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.StubServerRule
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.bindBillingService
import com.zallavan.mypocketastrologer.astroveda.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SpecialOfferTest {
    @get:Rule
    val stub = StubServerRule()

    @Before
    fun setUp() {
        bindBillingService()
        stub.signUp()
        // The screen shows this stored credit as the available queries; the value 2 is checked in
        // the first test.
        PreferencesHelper.preferences.edit().putInt("_query_credit", 2).commit()
    }

    @After
    fun tearDown() = BillingClient.setPaidForTests(false)

    private fun open(): SpecialOfferActivity {
        val offer = Robolectric.buildActivity(SpecialOfferActivity::class.java).setup().get()
        // Both buttons show the store price once product details have loaded; the tests click only
        // after that.
        waitUntil("pack prices") { offer.binding.btnOffer5Queries.text == "$4.99" && offer.binding.btnOffer10Queries.text == "$4.99" }
        return offer
    }

    @Test
    fun packs_showCreditAndPrices_andAnUnpaidPackEndsCancelled() {
        val offer = open()
        assertEquals("2", offer.binding.availableQueriesData.text.toString())
        offer.binding.btnOffer10Queries.performClick()

        waitUntil("cancelled purchase") {
            // The unpaid purchase is reported to the server as a feedback message that carries the
            // billing error.
            stub.server.feedback.any { it.contains("Im trying to buy 10 queries special offer. Got Purchase error: User cancelled purchase'") }
        }
        // Exactly one message means the cancellation is reported once.
        assertEquals(1, stub.server.feedback.size)
    }

    @Test
    fun paidPack_asksForItsCredit_andShowsTheSuccessSheet() {
        // This is set before the screen opens, so the purchase completes.
        BillingClient.setPaidForTests(true)
        val offer = open()
        offer.binding.btnOffer5Queries.performClick()

        // The credit is requested as feedback whose text begins with the quoted request.
        waitUntil("credit asked") { stub.server.feedback.any { it.startsWith("'I have bought 5 queries. Please credit me 5 queries.'") } }
        waitUntil("success sheet") {
            ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_message)?.text?.startsWith("Offer Purchase success.") == true
        }
    }
}
