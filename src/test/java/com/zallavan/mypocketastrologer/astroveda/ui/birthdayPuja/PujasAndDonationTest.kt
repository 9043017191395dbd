/*
 * Covers three purchase screens: navagraha puja, birthday puja and donation. Each is built after
 * setUp has bound billing, loaded the SKU list, signed up and stored a profile.
 * BillingClient.setPaidForTests chooses the store's answer. Left false, a purchase ends as a user
 * cancellation that the app reports as feedback to the stub server. Set true, the token is
 * recorded in stub.server.purchases with its kind and sku. Each test waits for a price to show
 * before clicking buy, and tearDown resets the flag so a paid store cannot carry into the next
 * test.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.birthdayPuja

import android.view.View
import com.android.billingclient.api.BillingClient
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.StubServerRule
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.bindBillingService
import com.zallavan.mypocketastrologer.astroveda.loadSkuList
import com.zallavan.mypocketastrologer.astroveda.storeProfile
import com.zallavan.mypocketastrologer.astroveda.ui.donation.DonationActivity
import com.zallavan.mypocketastrologer.astroveda.ui.navagrahaPuja.NavagrahaPujaActivity
import com.zallavan.mypocketastrologer.astroveda.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PujasAndDonationTest {
    @get:Rule
    val stub = StubServerRule()

    @Before
    fun setUp() {
        bindBillingService()
        loadSkuList()
        stub.signUp()
        storeProfile()
    }

    @After
    fun tearDown() = BillingClient.setPaidForTests(false)

    /**
     * This is a substring match, so a test can look for part of a longer feedback message. It is
     * true if any stored entry contains the text.
     */
    private fun feedbackHas(text: String) = stub.server.feedback.any { it.contains(text) }

    /**
     * True only when a latest dialog exists, is showing and contains the view. The == true turns
     * the null from "no dialog yet" into false.
     */
    private fun sheetHas(id: Int) = ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<View>(id) != null } == true

    @Test
    fun navagrahaPuja_unpaid_showsThePriceAndEndsCancelled() {
        val puja = Robolectric.buildActivity(NavagrahaPujaActivity::class.java).setup().get()
        // The price line must end with the formatted price. Each SKU these tests read shows
        // "$4.99", as the donation test also shows for all three tiers.
        waitUntil("price") { puja.binding.navagrahaPrice.text.endsWith("AstroVeda premise. $4.99") }
        puja.binding.btnBuyPuja.performClick()

        // With an unpaid store the purchase ends as a user cancellation that the app sends as
        // feedback, and no purchase reaches the server. The trailing quote is part of the expected
        // text.
        waitUntil("cancelled purchase") { feedbackHas("Im trying to book navagraha puja. Got Purchase error: User cancelled purchase'") }
        assertTrue(stub.server.purchases.isEmpty())
    }

    @Test
    fun navagrahaPuja_paid_recordsTheConsumableToken() {
        // The flag is set before the activity is built, so the purchase flow started by the click
        // sees a paid store.
        BillingClient.setPaidForTests(true)
        val puja = Robolectric.buildActivity(NavagrahaPujaActivity::class.java).setup().get()
        waitUntil("price") { puja.binding.navagrahaPrice.text.contains("$") }
        puja.binding.btnBuyPuja.performClick()

        waitUntil("token recorded") { stub.server.purchases.isNotEmpty() }
        val purchase = stub.server.purchases.single()
        // A puja is recorded as a "consumable" under its own sku, and has no query id because it
        // is not tied to a query.
        assertEquals("consumable", purchase.kind())
        assertEquals("navagraha_puja", purchase.sku())
        assertNull(purchase.queryId())
        // The booking feedback is posted separately from the token, so it gets its own wait.
        waitUntil("order reported") { feedbackHas("I have booked Navagraha Puja for me.") }
    }

    @Test
    fun birthdayPuja_unpaid_showsCountdownAndPrice_andEndsCancelled() {
        val puja = Robolectric.buildActivity(BirthdayPujaActivity::class.java).setup().get()
        waitUntil("price") { puja.binding.tvBirthdayPujaPrice.text.endsWith(" your birthday. ($4.99)") }
        // The title is either a countdown in days or the birthday greeting, depending on the
        // stored birth date. The regex accepts both, so the test does not depend on the day it
        // runs.
        assertTrue(puja.binding.tvBdayTitle.text.matches(Regex("Birthday in \\d+ days|Happy birthday to you.")))
        puja.binding.btnOrderBirthdayPuja.performClick()

        waitUntil("cancelled purchase") { feedbackHas("Im trying to buy birthday puja. Got Purchase error: User cancelled purchase'") }
        assertTrue(stub.server.purchases.isEmpty())
        assertTrue(stub.server.pujas.isEmpty())
    }

    @Test
    fun birthdayPuja_paid_recordsTheTokenBooksThePujaAndHidesTheOrder() {
        BillingClient.setPaidForTests(true)
        val puja = Robolectric.buildActivity(BirthdayPujaActivity::class.java).setup().get()
        waitUntil("price") { puja.binding.tvBirthdayPujaPrice.text.contains("$") }
        puja.binding.btnOrderBirthdayPuja.performClick()

        // Hiding the order button is what the test waits on. After it, exactly one purchase, one
        // booked puja, the paid flag and the birthday sheet must all be present.
        waitUntil("order hidden") { puja.binding.btnOrderBirthdayPuja.visibility == View.GONE }
        val purchase = stub.server.purchases.single()
        assertEquals("consumable", purchase.kind())
        assertEquals("birthday_puja", purchase.sku())
        assertEquals(1, stub.server.pujas.size)
        assertTrue(PreferencesHelper.preferences.getBoolean("_is_birthday_puja_paid", false))
        assertTrue(sheetHas(R.id.tv_birthday_puja_title))
    }

    @Test
    fun birthdayPuja_alreadyPaid_isNotBoughtAgain() {
        // commit() writes synchronously, so the flag is stored before the activity is built and
        // reads it.
        PreferencesHelper.preferences.edit().putBoolean("_is_birthday_puja_paid", true).commit()
        BillingClient.setPaidForTests(true)
        val puja = Robolectric.buildActivity(BirthdayPujaActivity::class.java).setup().get()
        waitUntil("price") { puja.binding.tvBirthdayPujaPrice.text.contains("$") }
        puja.binding.btnOrderBirthdayPuja.performClick()
        // Nothing signals that no purchase started, so the test sleeps briefly and drains the main
        // looper. It then checks that only the sheet appeared and the server has no purchase.
        Thread.sleep(300)
        ShadowLooper.idleMainLooper()

        assertTrue(sheetHas(R.id.tv_birthday_puja_title))
        assertTrue(stub.server.purchases.isEmpty())
    }

    @Test
    fun donation_unpaid_showsTierPrices_andEndsCancelled() {
        val donation = Robolectric.buildActivity(DonationActivity::class.java).setup().get()
        val b = donation.binding
        // All three tiers show the same price here, so the wait compares exact strings.
        waitUntil("prices") { b.btnDonateSilver.text == "$4.99" && b.btnDonateGold.text == "$4.99" && b.btnDonatePlatinum.text == "$4.99" }
        b.btnDonateSilver.performClick()
        // With the silver tier chosen, the message field must stay hidden.
        assertEquals(View.GONE, b.edtMessage.visibility)
        b.btnDonate.performClick()

        waitUntil("cancelled purchase") { feedbackHas("Got Purchase error: User cancelled purchase'") }
        assertTrue(stub.server.purchases.isEmpty())
    }

    @Test
    fun donation_paid_buysTheChosenTier() {
        BillingClient.setPaidForTests(true)
        val donation = Robolectric.buildActivity(DonationActivity::class.java).setup().get()
        val b = donation.binding
        waitUntil("prices") { b.btnDonatePlatinum.text.startsWith("$") }
        b.btnDonatePlatinum.performClick()
        // Choosing a tier marks its button as selected. Only the platinum and gold buttons are
        // compared.
        assertTrue(b.btnDonatePlatinum.isSelected && !b.btnDonateGold.isSelected)
        b.edtMessage.setText("For my family")
        b.btnDonate.performClick()

        waitUntil("token recorded") { stub.server.purchases.isNotEmpty() }
        val purchase = stub.server.purchases.single()
        // A donation is recorded with kind "non-query-consumable", unlike the pujas' "consumable".
        assertEquals("non-query-consumable", purchase.kind())
        assertEquals("prayer_donation_platinum", purchase.sku())
        // The message field is cleared after the purchase completes, and that happens
        // asynchronously, so the test waits for it.
        waitUntil("message cleared") { b.edtMessage.text.isEmpty() }
    }
}
