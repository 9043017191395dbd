package com.zallavan.mypocketastrologer.astroveda

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import butterknife.internal.DebouncingOnClickListener
import com.zallavan.mypocketastrologer.astroveda.dashboard.DashboardFragment
import com.zallavan.mypocketastrologer.astroveda.dashboard.views.HomeMain
import com.zallavan.mypocketastrologer.astroveda.utils.AppPreferences
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/**
 * Starts MainActivity, the older Java screens' host, for the signed-in account with the Java billing
 * service bound, and waits until it has cached the profile and holds the billing client (the
 * screens' fragments then set up billing at once instead of 2 s later).
 */
fun openMainActivity(): MainActivity {
    clearClickDebounce()
    bindJavaBillingService()
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val prefs = AppPreferences(ApplicationProvider.getApplicationContext<Context>())
    waitUntil("the profile and the billing client") { prefs.userName != null && activity.billingClient != null }
    return activity
}

/** The dashboard's HomeMain, whose child container holds the home screen or the feature opened from it. */
fun MainActivity.homeMain(): HomeMain =
    (supportFragmentManager.findFragmentById(R.id.container) as DashboardFragment).currentFragment as HomeMain

/** The screen HomeMain currently shows. */
fun MainActivity.homeScreen(): Fragment? = homeMain().currentFragment

/**
 * Taps the view and lets the main looper run what the tap posted. ButterKnife's click listeners
 * ignore every click until a runnable they post has run, so a click not followed by idling the
 * looper leaves the next one unheard.
 */
fun View.tap() {
    performClick()
    ShadowLooper.idleMainLooper()
}

/** Taps the screen's view [id] (see [View.tap]). */
fun Activity.tap(id: Int) = findViewById<View>(id)!!.tap()

/**
 * ButterKnife keeps "a click is being handled" in a static flag that a posted runnable clears; when a
 * test ends before that runnable runs, Robolectric drops it and the flag would silence every
 * ButterKnife click of the tests that follow. Clears it, as the dropped runnable would have.
 */
fun clearClickDebounce() {
    DebouncingOnClickListener::class.java.getDeclaredField("enabled").apply { isAccessible = true }.setBoolean(null, true)
}
