/*
 * Drives MainActivity with Robolectric against the server StubServerRule starts for each test.
 * Every test begins with a signed-up account and the Java billing service bound, builds the
 * activity with setup(), and then checks which fragment the container holds. shown() and
 * homePage() read down through DashboardFragment to HomeMain's current fragment, and their casts
 * fail outright when another screen is in place. Server answers arrive on other threads, so checks
 * that depend on them go through waitUntil. Taps are followed by idling the main looper so that
 * the fragment changes they post have run before anything is asserted.
 */
package com.zallavan.mypocketastrologer.astroveda

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.zallavan.mypocketastrologer.astroveda.dashboard.DashboardFragment
import com.zallavan.mypocketastrologer.astroveda.dashboard.views.HomeMain
import com.zallavan.mypocketastrologer.astroveda.dashboard.views.HomeScreenFragment
import com.zallavan.mypocketastrologer.astroveda.feedback.views.FeedbackFragment
import com.zallavan.mypocketastrologer.astroveda.message.MessageFragment
import com.zallavan.mypocketastrologer.astroveda.offers.OffersFragment
import com.zallavan.mypocketastrologer.astroveda.profile.views.ProfileFragment
import com.zallavan.mypocketastrologer.astroveda.query.views.QueryMain
import com.zallavan.mypocketastrologer.astroveda.utils.AppPreferences
import com.zallavan.mypocketastrologer.astroveda.utils.JsonHelper
import com.zallavan.mypocketastrologer.astroveda.model.ProfileData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Each test gets a fresh server on its own port and emptied preferences, so every test has to
     * sign up again.
     */
    @get:Rule
    val stub = StubServerRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val prefs = AppPreferences(context)

    @Before
    fun signIn() {
        stub.signUp()
        bindJavaBillingService()
    }

    /**
     * The default intent carries no extras. setup() takes the activity through create, start and
     * resume.
     */
    private fun open(intent: Intent = Intent(context, MainActivity::class.java)) =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

    private fun MainActivity.shown(): Fragment? = supportFragmentManager.findFragmentById(R.id.container)

    /**
     * Throws ClassCastException instead of returning null when the container or HomeMain holds
     * another type.
     */
    private fun MainActivity.homePage() = ((shown() as DashboardFragment).currentFragment as HomeMain).currentFragment

    @Test
    fun onCreate_refreshesTheProfileFromTheServer_andOpensOnTheHomeScreen() {
        val activity = open()
        // The profile is fetched off the main thread, so the preferences fill only after some
        // looper rounds.
        waitUntil("the profile") { prefs.userName != null }

        // single() also checks that signUp created exactly one account.
        val account = stub.server.accounts.single()
        assertEquals("Asha Rao", prefs.userName)
        assertEquals(account.query_credit, prefs.queryCredit)
        assertEquals(account.zodiac.get("id").asInt, prefs.zodiacId)
        assertTrue(prefs.isActive)
        assertEquals("Asha", JsonHelper.fromJson(prefs.profileJson, ProfileData::class.java).first_name)
        assertTrue(activity.homePage() is HomeScreenFragment)
        assertTrue(activity.requireViewById<View>(R.id.home).isSelected)
        // With no token stored, the device's push token is sent on resume.
        waitUntil("the device token") { stub.server.notificationTokens.isNotEmpty() }
    }

    @Test
    fun eachMenuButton_putsItsScreenInTheContainer_andIsTheOnlyOneSelected() {
        val activity = open()
        // Home comes last, so it is tapped while another screen is in place and the switch back to
        // the dashboard is checked too.
        val menu = listOf(
            R.id.messages to MessageFragment::class.java,
            R.id.offers to OffersFragment::class.java,
            R.id.feedback to FeedbackFragment::class.java,
            R.id.profile to ProfileFragment::class.java,
            R.id.home to DashboardFragment::class.java,
        )
        for ((id, screen) in menu) {
            activity.requireViewById<View>(id).performClick()
            ShadowLooper.idleMainLooper()
            assertTrue("${screen.simpleName} shown", screen.isInstance(activity.shown()))
            // For each tap, the tapped button must be the only selected one of the five.
            for ((other, _) in menu) assertEquals(other == id, activity.requireViewById<View>(other).isSelected)
        }
    }

    @Test
    fun afterAPurchaseOnTheOffersScreen_showMainHome_bringsBackTheDashboardOnTheQueryScreen() {
        val activity = open()
        activity.requireViewById<View>(R.id.offers).performClick()
        ShadowLooper.idleMainLooper()

        activity.showMainHome()
        // stepMs moves the looper clock on by 100 ms each round, so work posted with a delay comes
        // due.
        waitUntil("the query screen", stepMs = 100) { activity.homePage() is QueryMain }
        val dashboard = activity.shown() as DashboardFragment
        // Exactly one HomeMain means showMainHome did not stack a second one on the dashboard.
        assertEquals(1, dashboard.childFragmentManager.fragments.count { it is HomeMain })
    }

    @Test
    fun recreated_keepsOneDashboard() {
        // The controller is kept so that recreate() can destroy and rebuild the activity with its
        // saved state.
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(context, MainActivity::class.java)).setup()
        controller.recreate()
        // The fragment manager restores the saved DashboardFragment, so a count of one shows that
        // onCreate added no second one.
        assertEquals(1, controller.get().supportFragmentManager.fragments.count { it is DashboardFragment })
    }

    @Test
    fun notificationCode105_opensTheQueryScreen_fromWhichHomeStepsBack() {
        // The code is passed as a String extra, the same way the notification's tap intent carries
        // it.
        val activity = open(Intent(context, MainActivity::class.java).putExtra("notification_code", "105"))
        waitUntil("the query screen", stepMs = 100) { activity.homePage() is QueryMain }

        activity.requireViewById<View>(R.id.home).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.homePage() is HomeScreenFragment)
    }
}
