/*
 * Checks four home-screen features against the stub server. Each test starts from a freshly
 * signed-up account and an opened MainActivity, taps a home tile, asserts which fragment the home
 * screen now holds, then waits for what that screen shows or sends. Expected text is read from the
 * stub's content file or fetched through the app's own API service, so the assertions follow
 * whatever data the stub serves. Purchases depend on a process-wide paid flag on BillingClient: a
 * test taps once while unpaid and checks that nothing reached the server, then sets the flag and
 * taps again.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.horoscope

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingClient
import com.google.gson.JsonParser
import com.zallavan.mypocketastrologer.astroveda.MainActivity
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.StubServerRule
import com.zallavan.mypocketastrologer.astroveda.comingsoon.LuckyNumberFragment
import com.zallavan.mypocketastrologer.astroveda.di.RetrofitModule
import com.zallavan.mypocketastrologer.astroveda.gemstone.views.GemstoneFragment
import com.zallavan.mypocketastrologer.astroveda.homeScreen
import com.zallavan.mypocketastrologer.astroveda.horoscope.views.HoroscopeFragment
import com.zallavan.mypocketastrologer.astroveda.openMainActivity
import com.zallavan.mypocketastrologer.astroveda.quote.QuoteFragment
import com.zallavan.mypocketastrologer.astroveda.tap
import com.zallavan.mypocketastrologer.astroveda.utils.AppPreferences
import com.zallavan.mypocketastrologer.astroveda.shownResultDialog
import com.zallavan.mypocketastrologer.astroveda.waitUntil
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import stubserver.StubServer

/** The home screen's older features: weekly horoscope, lucky gemstone, lucky number, quote of the day. */
@RunWith(RobolectricTestRunner::class)
class HomeFeatureScreensTest {
    /**
     * Runs the stub server for each test; sign-up and the server's recorded accounts, queries and
     * purchases are all reached through this rule.
     */
    @get:Rule
    val stub = StubServerRule()

    /**
     * Reads the same stored preferences the app writes, so tests can check what a screen saved.
     */
    private val prefs = AppPreferences(ApplicationProvider.getApplicationContext<Context>())
    private lateinit var activity: MainActivity

    /**
     * Sign-up runs before the activity is opened, so the home screen starts with a signed-in
     * account.
     */
    @Before
    fun openHome() {
        stub.signUp()
        activity = openMainActivity()
    }

    /**
     * Resets the shared paid flag after every test; without it, a test that turned paying on would
     * leave later tests buying without paying.
     */
    @After
    fun unpaid() = BillingClient.setPaidForTests(false)

    /**
     * Throws if the view is missing, so a wrong id fails loudly instead of being compared as empty
     * text.
     */
    private fun text(id: Int) = activity.findViewById<TextView>(id)!!.text.toString()

    @Test
    fun horoscope_showsThisWeeksPredictionForTheStoredZodiac() {
        // The zodiac id the stub gave the new account; it must already be in preferences before
        // the tile is tapped.
        val zodiac = stub.server.accounts.single().zodiac.get("id").asInt
        assertEquals(zodiac, prefs.zodiacId)
        val content = JsonParser.parseString(File(StubServer.CONTENT_FILE).readText()).asJsonObject
        // Walks weekly_horoscope, keyed by the zodiac id written as a string, down to that entry's
        // prediction text.
        val prediction = content["weekly_horoscope"].asJsonObject[zodiac.toString()].asJsonObject["prediction"].asString

        activity.tap(R.id.horoscope)

        assertTrue(activity.homeScreen() is HoroscopeFragment)
        waitUntil("the prediction") { text(R.id.tvDescription) == prediction }
        // The donate panel is expected to be visible once a prediction is shown.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_donate)!!.visibility)
    }

    @Test
    fun gemstone_unpaidRecordsNothing_paidSendsTheFixedQueryWithItsPurchase() {
        activity.tap(R.id.gemstone)
        assertTrue(activity.homeScreen() is GemstoneFragment)
        // Only the end of the price text is fixed; whatever comes before the bracketed price is
        // not checked.
        waitUntil("the price") { text(R.id.tv_price).endsWith("(\$9.99 )") }

        activity.tap(R.id.btn_ask)
        // The condition holds at once, so this is a single waitUntil pass before the unpaid checks
        // below.
        waitUntil { true }
        assertTrue(stub.server.queries.isEmpty())
        assertTrue(stub.server.purchases.isEmpty())
        // Unpaid, no dialog is left showing; getLatestAlertDialog must still return a dialog here,
        // or this line throws.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing)

        // From here on every purchase succeeds until the after-test reset.
        BillingClient.setPaidForTests(true)
        activity.tap(R.id.btn_ask)
        // Waits for both the recorded query and a result dialog, so the checks below see the
        // finished flow.
        waitUntil("the gemstone query") { stub.server.queries.isNotEmpty() && shownResultDialog() != null }
        val query = stub.server.queries.single()
        assertEquals("What is my lucky gemstone?", query.query)
        // Gemstone questions go to a senior astrologer; the lucky-number test below expects "no"
        // for the same field.
        assertEquals("yes", query.for_senior_astrologer)
        // The purchase must name the query it paid for, which links the two server records.
        assertEquals(query.id, stub.server.purchases.single().queryId())
    }

    @Test
    fun luckyNumber_showsItsPrice_unpaidRecordsNothing_paidSendsTheQueryAndLocksTheButton() {
        activity.tap(R.id.luckyNumber)
        assertTrue(activity.homeScreen() is LuckyNumberFragment)
        val button = activity.findViewById<TextView>(R.id.btnAsk)!!
        // The price is written into the button's own label rather than into a separate view.
        waitUntil("the price") { button.text.toString() == "Ask the guru (\$1.99)" }

        activity.tap(R.id.btnAsk)
        waitUntil { true }
        assertTrue(stub.server.queries.isEmpty())
        assertTrue(button.isEnabled)
        // The asked flag stays unset while unpaid, so the later paid tap is still accepted.
        assertFalse(prefs.isLuckyNumberAsked)

        BillingClient.setPaidForTests(true)
        activity.tap(R.id.btnAsk)
        // The button turning disabled marks the end of the paid flow.
        waitUntil("the lucky number query") { stub.server.queries.isNotEmpty() && !button.isEnabled }
        val query = stub.server.queries.single()
        assertEquals("What are my lucky numbers for today?", query.query)
        assertEquals("no", query.for_senior_astrologer)
        assertEquals(query.id, stub.server.purchases.single().queryId())
        assertTrue(prefs.isLuckyNumberAsked)
        // A dialog is left showing after the paid request.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
    }

    @Test
    fun quote_showsTodaysQuoteAndItsAuthor() {
        // Fetches today's quote through the same Retrofit service the app builds, blocking for the
        // suspend call, so the expected text is whatever the stub returns.
        val todays = runBlocking { RetrofitModule.provideApiService(RetrofitModule.provideRetrofit()).getTodaysQuote().body()!! }

        activity.tap(R.id.quote)

        assertTrue(activity.homeScreen() is QuoteFragment)
        // The quote text is awaited; the author is then checked directly, since both come from the
        // same response.
        waitUntil("the quote") { text(R.id.tvQuote) == todays.quote }
        assertEquals(todays.author, text(R.id.tvAuthor))
    }
}
