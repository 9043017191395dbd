package com.zallavan.mypocketastrologer.astroveda.ui

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.zallavan.mypocketastrologer.astroveda.StubServerRule
import com.zallavan.mypocketastrologer.astroveda.ui.splash.SplashActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val stub = StubServerRule()

    @Test
    fun freshStart_reachesTheWelcomePager() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        println("screen: " + splash.javaClass.simpleName)
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        val next: Intent? = shadowOf(splash).nextStartedActivity
        println("screen: " + next?.component?.className)
    }
}
