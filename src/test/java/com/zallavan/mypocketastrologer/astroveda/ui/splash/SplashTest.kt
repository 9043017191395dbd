/*
 * Tests where SplashActivity goes after it starts, by reading the intent it starts next. What is
 * set before the splash is built decides the route. The welcome-shown flag leads to the dashboard.
 * A profile created just now leads to the free-query offer, unless the server account is flagged
 * CRITICAL. An unreachable server brings up a Try again sheet. Before each test the
 * application-wide SKU list is cleared, and nextScreen builds a splash and polls until it has
 * started something.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.splash

import android.content.Intent
import android.view.View
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.AstrovedaApplication
import com.zallavan.mypocketastrologer.astroveda.StubServerRule
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.FreeQueryInfoForNonIndianActivity
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.MainActivityNew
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import java.util.concurrent.TimeUnit

/** Where the splash sends each kind of start (the fresh start is followed in StartTest). */
@RunWith(RobolectricTestRunner::class)
class SplashTest {
    @get:Rule
    val stub = StubServerRule()

    private val prefs get() = PreferencesHelper.preferences

    @Before
    fun noSkuListYet() {
        // This is a static field on the application and would otherwise keep a response left by an
        // earlier test.
        AstrovedaApplication.skuListResponse = null
    }

    @Test
    fun secondStart_welcomeAlreadyShown_goesStraightToTheDashboard() {
        prefs.edit().putBoolean("_is_welcome_shown", true).commit()

        val next = nextScreen()

        assertEquals(MainActivityNew::class.java.name, next.component!!.className)
        // The dashboard is told through this extra that it was opened from the splash.
        assertTrue(next.getBooleanExtra("IS_FROM_SPLASH", false))
    }

    @Test
    fun newAccountWithItsFreeQuery_withinTheFirstHour_opensTheFreeQueryOffer() {
        stub.signUp()
        // A creation time of now puts the account inside its first hour.
        prefs.edit().putLong("_profile_created_date", System.currentTimeMillis()).commit()

        val next = nextScreen()

        assertEquals(FreeQueryInfoForNonIndianActivity::class.java.name, next.component!!.className)
        // Opening the offer also records that the free query was added.
        assertTrue(prefs.getBoolean("_is_free_query_added", false))
    }

    @Test
    fun newAccountFlaggedCritical_getsNoFreeQueryOffer() {
        stub.signUp()
        // The flag is set on the server's account, which the splash fetches.
        stub.server.accounts[0].duplication_flag = "CRITICAL"
        prefs.edit().putLong("_profile_created_date", System.currentTimeMillis()).commit()

        val next = nextScreen()

        assertEquals(MainActivityNew::class.java.name, next.component!!.className)
        // With a default of true, this passes only if the key was stored as false, so the splash
        // must have written it.
        assertFalse(prefs.getBoolean("_is_free_query_added", true))
    }

    @Test
    fun signedIn_serverOutOfReach_offersTryAgain_whichGoesOnOnceItAnswers() {
        stub.signUp()
        // The port is kept so a new server can be started at the same address the app is already
        // using.
        val port = stub.server.port()
        stub.server.stop()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitUntil("the Try again sheet", stepMs = 250) {
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.btn_try_again) != null
        }
        // A new server is started on the kept port, and signUp runs again against it before the
        // retry.
        stub.server = StubServer.start(port)
        stub.signUp()

        // Try again retries the same request, now against the new server.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_try_again)!!.performClick()

        var next: Intent? = null
        waitUntil("the next screen", stepMs = 250) { next = shadowOf(splash).nextStartedActivity; next != null }
        assertEquals(MainActivityNew::class.java.name, next!!.component!!.className)
    }

    @Test
    fun resumedAgainBeforeItMovesOn_opensTheNextScreenOnce() {
        prefs.edit().putBoolean("_is_welcome_shown", true).commit()
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        // The pause and second resume give the splash a second chance to schedule its move.
        controller.pause().resume()

        val splash = controller.get()
        waitUntil("the next screen", stepMs = 250) { shadowOf(splash).peekNextStartedActivity() != null }
        // Running three seconds of main-looper time lets any delayed second start happen before
        // counting.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        // nextStartedActivity removes each intent it returns, and the sequence ends at the first
        // null, so the count is the number of screens started.
        assertEquals(1, generateSequence { shadowOf(splash).nextStartedActivity }.count())
    }

    private fun nextScreen(): Intent {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: Intent? = null
        // Polls every 250 ms until the splash has started an activity, then keeps that intent.
        waitUntil("the next screen", stepMs = 250) { next = shadowOf(splash).nextStartedActivity; next != null }
        return next!!
    }
}
