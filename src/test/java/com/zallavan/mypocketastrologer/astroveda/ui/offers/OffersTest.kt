/*
 * Drives OffersActivity under Robolectric against the stub server held by the rule. Billing is
 * bound and the SKU list loaded before each test, and the paid flag is cleared after it. Each test
 * opens a fresh activity through open(), which waits for product details only when an account
 * exists, then clicks one offer. Depending on the offer, the click returns SKU_ID, CATEGORY and
 * QUERY to the caller and finishes, starts a report screen whose answer is relayed up, shows a
 * sign-in dialog when signed out, or runs the birthday puja purchase to a booking or a cancel.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.offers

import android.app.Activity
import android.content.Intent
import android.view.View
import com.android.billingclient.api.BillingClient
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.StubServerRule
import com.zallavan.mypocketastrologer.astroveda.bindBillingService
import com.zallavan.mypocketastrologer.astroveda.loadSkuList
import com.zallavan.mypocketastrologer.astroveda.storeProfile
import com.zallavan.mypocketastrologer.astroveda.ui.chakrahealing.ChakraHealingActivity
import com.zallavan.mypocketastrologer.astroveda.ui.donation.DonationActivity
import com.zallavan.mypocketastrologer.astroveda.ui.luckyGemstone.LuckyGemstoneActivity
import com.zallavan.mypocketastrologer.astroveda.ui.navagrahaPuja.NavagrahaPujaActivity
import com.zallavan.mypocketastrologer.astroveda.ui.romancecompatibility.RomanceCompatibilityActivity
import com.zallavan.mypocketastrologer.astroveda.ui.vedicMantra.VedicMantraActivity
import com.zallavan.mypocketastrologer.astroveda.waitUntil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class OffersTest {
    /**
     * Holds the stub server whose accounts, feedback, purchases and pujas lists the tests read;
     * tests that need a signed-in user call signUp() before open().
     */
    @get:Rule
    val stub = StubServerRule()

    @Before
    fun setUp() {
        bindBillingService()
        loadSkuList()
    }

    /**
     * setPaidForTests is set on the BillingClient class, so clearing it here keeps a paid test
     * from making purchases succeed in the tests after it.
     */
    @After
    fun tearDown() = BillingClient.setPaidForTests(false)

    private fun open(): OffersActivity {
        val offers = Robolectric.buildActivity(OffersActivity::class.java).setup().get()
        // Signed-in runs wait until skuDetailHashMap is filled so clicks happen after product
        // details have arrived; with no account the wait is skipped.
        if (stub.server.accounts.isNotEmpty()) waitUntil("product details") { offers.skuDetailHashMap.isNotEmpty() }
        return offers
    }

    @Test
    fun horoscopes_returnSkuCategoryAndQueryToTheDashboard() {
        stub.signUp()
        // The expected query names next month in the default locale, e.g. a run in November
        // expects "December".
        val nextMonth = Calendar.getInstance().apply { add(Calendar.MONTH, 1) }
        val monthName = SimpleDateFormat("MMMM", Locale.getDefault()).format(nextMonth.time)

        val monthly = open()
        monthly.binding.imgNextMth.performClick()
        // The click sets RESULT_OK with three extras and finishes, so the screen that started this
        // one receives SKU_ID, CATEGORY and QUERY.
        val monthlyResult = shadowOf(monthly).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(monthly).resultCode)
        assertEquals("monthly_horoscope_next_month", monthlyResult.getStringExtra("SKU_ID"))
        assertEquals("monthly-horoscope-next-month", monthlyResult.getStringExtra("CATEGORY"))
        assertEquals("What is my monthly horoscope reading for $monthName ?", monthlyResult.getStringExtra("QUERY"))
        assertTrue(monthly.isFinishing)

        // A second, fresh activity is opened because the first one has finished.
        val yearly = open()
        yearly.binding.btnHoroscopeOrder.performClick()
        val yearlyResult = shadowOf(yearly).resultIntent
        assertEquals("yearly_horoscope", yearlyResult.getStringExtra("SKU_ID"))
        assertEquals("yearly-horoscope", yearlyResult.getStringExtra("CATEGORY"))
        val now = Calendar.getInstance()
        // Calendar.MONTH is 0-based, so months 0 to 3 (January to April) expect this year and
        // later months the next; a run in June of year Y expects the query to end with " Y+1.".
        val year = if (now[Calendar.MONTH] < 4) now[Calendar.YEAR] else now[Calendar.YEAR] + 1
        assertTrue(yearlyResult.getStringExtra("QUERY")!!.endsWith(" $year."))
        assertTrue(yearly.binding.tvYearlyHoroscope.text.startsWith("$year Yearly"))
    }

    @Test
    fun signedOut_offerAsksToSignInInsteadOfReturningIt() {
        // There is no signUp() here, so the click must keep this screen open and show a dialog
        // holding the sign-in button instead of returning a result.
        val offers = open()
        offers.binding.cvYearlyHoroscope.performClick()

        assertFalse(offers.isFinishing)
        assertNotNull(ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_sign_in))
    }

    @Test
    fun birthdayPuja_unpaid_endsCancelledWithNothingBooked() {
        stub.signUp()
        storeProfile()
        val offers = open()
        assertTrue(offers.binding.tvBirthdayRemains.text.matches(Regex("Birthday in \\d+ days|Happy birthday to you.")))
        offers.binding.btnBirthdayPuja.performClick()

        // With the paid flag off the purchase reports a cancel, which the screen sends to the
        // server as feedback; the trailing quote is part of the expected text.
        waitUntil("cancel feedback") { stub.server.feedback.any { it.contains("Got Purchase error: User cancelled purchase'") } }
        // Neither purchases nor pujas may be recorded, and the screen stays open.
        assertTrue(stub.server.purchases.isEmpty())
        assertTrue(stub.server.pujas.isEmpty())
        assertFalse(offers.isFinishing)
    }

    @Test
    fun birthdayPuja_paid_recordsNonQueryTokenAndBooksThePuja() {
        // Makes the purchase succeed for this test only; tearDown turns it off again.
        BillingClient.setPaidForTests(true)
        stub.signUp()
        storeProfile()
        val offers = open()
        offers.binding.btnBirthdayPuja.performClick()

        // Waits for a showing dialog that contains the birthday puja title view.
        waitUntil("puja success sheet") {
            ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<View>(R.id.tv_birthday_puja_title) != null } == true
        }
        // single() fails unless exactly one purchase was recorded; it must be the non-query
        // consumable for birth_puja's SKU birthday_puja, with one puja booked.
        val purchase = stub.server.purchases.single()
        assertEquals("non-query-consumable", purchase.kind())
        assertEquals("birthday_puja", purchase.sku())
        assertEquals(1, stub.server.pujas.size)
    }

    @Test
    fun cards_startTheirReportScreens_andPassTheChosenReportUp() {
        stub.signUp()
        val offers = open()
        // Each view is expected to start the given screen; two buttons share screens with cards
        // (navagraha puja and birth time rectification).
        val cards = mapOf(
            offers.binding.cvNavagrahaPuja to NavagrahaPujaActivity::class.java,
            offers.binding.btnAstrologicalRemedy to NavagrahaPujaActivity::class.java,
            offers.binding.cvBirthtimeRectification to BirthTimeRectificationActivity::class.java,
            offers.binding.btnBirthRectification to BirthTimeRectificationActivity::class.java,
            offers.binding.cvChakraBalance to ChakraHealingActivity::class.java,
            offers.binding.cvRomanceCompatibility to RomanceCompatibilityActivity::class.java,
            offers.binding.cvPersonalVedicMantra to VedicMantraActivity::class.java,
            offers.binding.cvLuckyGems to LuckyGemstoneActivity::class.java,
            offers.binding.cvRegisterPuja to DonationActivity::class.java,
        )
        var last: Intent? = null
        for ((card, screen) in cards) {
            card.performClick()
            // nextStartedActivityForResult removes the intent it returns, so each pass sees the
            // intent its own click started; after the loop, last is the DonationActivity intent.
            last = shadowOf(offers).nextStartedActivityForResult.intent
            assertEquals(screen.name, last.component!!.className)
        }

        // Answers the last started screen with a lucky gemstone pick; the offers screen must pass
        // its QUERY up with RESULT_OK and finish.
        val chosen = Intent().putExtra("SKU_ID", "lucky_gemstone").putExtra("CATEGORY", "lucky-gemstone")
            .putExtra("QUERY", "What is my Lucky Gemstone?")
        shadowOf(offers).receiveResult(last, Activity.RESULT_OK, chosen)

        assertTrue(offers.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(offers).resultCode)
        assertEquals("What is my Lucky Gemstone?", shadowOf(offers).resultIntent.getStringExtra("QUERY"))
    }
}
