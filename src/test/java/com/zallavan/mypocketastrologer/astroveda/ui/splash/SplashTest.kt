package com.zallavan.mypocketastrologer.astroveda.ui.splash

import android.content.Intent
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

/** Where the splash sends each kind of start (the fresh start is followed in StartTest). */
@RunWith(RobolectricTestRunner::class)
class SplashTest {
    @get:Rule
    val stub = StubServerRule()

    private val prefs get() = PreferencesHelper.preferences

    @Before
    fun noSkuListYet() {
        AstrovedaApplication.skuListResponse = null
    }

    @Test
    fun secondStart_welcomeAlreadyShown_goesStraightToTheDashboard() {
        prefs.edit().putBoolean("_is_welcome_shown", true).commit()

        val next = nextScreen()

        assertEquals(MainActivityNew::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("IS_FROM_SPLASH", false))
    }

    @Test
    fun newAccountWithItsFreeQuery_withinTheFirstHour_opensTheFreeQueryOffer() {
        stub.signUp()
        prefs.edit().putLong("_profile_created_date", System.currentTimeMillis()).commit()

        val next = nextScreen()

        assertEquals(FreeQueryInfoForNonIndianActivity::class.java.name, next.component!!.className)
        assertTrue(prefs.getBoolean("_is_free_query_added", false))
    }

    @Test
    fun newAccountFlaggedCritical_getsNoFreeQueryOffer() {
        stub.signUp()
        stub.server.accounts[0].duplication_flag = "CRITICAL"
        prefs.edit().putLong("_profile_created_date", System.currentTimeMillis()).commit()

        val next = nextScreen()

        assertEquals(MainActivityNew::class.java.name, next.component!!.className)
        assertFalse(prefs.getBoolean("_is_free_query_added", true))
    }

    private fun nextScreen(): Intent {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: Intent? = null
        waitUntil("the next screen", stepMs = 250) { next = shadowOf(splash).nextStartedActivity; next != null }
        return next!!
    }
}
