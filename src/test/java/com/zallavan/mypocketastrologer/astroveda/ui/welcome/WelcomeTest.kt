/*
 * Walks the welcome pager from its first page to its last and checks what Continue does. The pager
 * must hold the five welcome fragments in order with one dot each, and Continue stays hidden until
 * the last page, where the pager's button row hides instead. Continue then opens MainActivityNew
 * with the notification code taken over from the welcome intent, starts BillingClientService,
 * records that the welcome was shown and finishes the screen.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.welcome

import android.app.Application
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.MainActivityNew
import com.zallavan.mypocketastrologer.astroveda.ui.service.BillingClientService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WelcomeTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun nextWalksTheFivePages_continueOnTheLastOpensTheDashboard_passingTheNotificationOn() {
        val intent = Intent(app, ActivityWelcome::class.java).putExtra("notification_code", "104")
        val welcome = Robolectric.buildActivity(ActivityWelcome::class.java, intent).setup().get()
        val b = welcome.binding
        val pages = b.vpBanner.adapter as WelcomeViewPager
        assertEquals(
            listOf(WelcomeFragmentOne::class.java, WelcomeFragmentTwo::class.java, WelcomeFragmentThree::class.java,
                WelcomeFragmentFour::class.java, WelcomeFragmentFive::class.java),
            (0 until pages.count).map { pages.getItem(it).javaClass }
        )
        assertEquals(5, b.layoutBannerDots.childCount)
        assertEquals(View.GONE, b.btnContinue.visibility)

        // Four taps from page 0 land on index 4, the fifth and last page.
        repeat(4) { b.llBtn.performClick() }
        assertEquals(4, b.vpBanner.currentItem)
        assertEquals(View.VISIBLE, b.btnContinue.visibility)
        assertEquals(View.GONE, b.pagerLl.visibility)
        b.btnContinue.performClick()

        val next = shadowOf(welcome).nextStartedActivity
        assertEquals(MainActivityNew::class.java.name, next.component!!.className)
        assertEquals("104", next.getStringExtra("notification_code"))
        // The service start is read from the application's shadow, not the activity's.
        assertEquals(BillingClientService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertTrue(PreferencesHelper.preferences.getBoolean("_is_welcome_shown", false))
        assertTrue(welcome.isFinishing)
    }
}
