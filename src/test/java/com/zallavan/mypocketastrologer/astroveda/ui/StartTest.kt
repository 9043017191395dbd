/*
 * Drives the app's launch path under Robolectric. A SplashActivity is built first, and each later
 * screen is taken from the intent the previous activity started, checked against the expected
 * class, then built from that same intent. The tests wait on background work with waitUntil, then
 * read shared preferences, the stub server's lists and Robolectric shadows to check what the
 * screens stored and scheduled. The first test starts without an account and walks the welcome
 * pager into the dashboard. The second signs up on the stub server and seeds a query and a puja,
 * and the splash then leads straight to the dashboard.
 */
package com.zallavan.mypocketastrologer.astroveda.ui

import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.zallavan.mypocketastrologer.astroveda.AstrovedaApplication
import com.zallavan.mypocketastrologer.astroveda.StubServerRule
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.bindBillingService
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.MainActivityNew
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.adapter.QueryAdapterNew
import com.zallavan.mypocketastrologer.astroveda.ui.service.BillingClientService
import com.zallavan.mypocketastrologer.astroveda.ui.splash.SplashActivity
import com.zallavan.mypocketastrologer.astroveda.ui.welcome.ActivityWelcome
import com.zallavan.mypocketastrologer.astroveda.utils.AlarmReceiver
import com.zallavan.mypocketastrologer.astroveda.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * The start (the README's start command): from SplashActivity through each screen the app opens
 * next, printing "screen: <name>" for each.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * The rule exposes the stub server as stub.server. Tests add accounts, queries and pujas to
     * its lists before any screen is started.
     */
    @get:Rule
    val stub = StubServerRule()

    /**
     * These are getters, not stored values, so each use reads the application and the preferences
     * at call time rather than when the test object is built.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val prefs get() = PreferencesHelper.preferences

    @Before
    fun aFreshProcess() {
        // Resetting the static SKU response means a non-null result later in the test comes from
        // work done during this run.
        AstrovedaApplication.skuListResponse = null
        bindBillingService()
    }

    @Test
    fun freshStart_reachesTheWelcomePager_thenTheDashboard() {
        val splash = start()
        // The country look-up finishes in the background, so the test waits for the "_is_indian"
        // key to exist before asserting that its value is true.
        waitUntil("the country look-up") { prefs.contains("_is_indian") }
        assertTrue(prefs.getBoolean("_is_indian", false))
        // peekNextScheduledAlarm returns the next alarm the splash scheduled, and the !! fails the
        // test if there is none. Its repeat interval must be one day, and its PendingIntent must
        // target AlarmReceiver.
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.intervalMs)
        assertEquals(AlarmReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)

        val welcome = follow(splash, ActivityWelcome::class.java)
        // Four taps on llBtn advance the welcome pager, then btnContinue leaves it, and follow
        // expects the dashboard next.
        repeat(4) { welcome.binding.llBtn.performClick() }
        welcome.binding.btnContinue.performClick()
        val dashboard = follow(welcome, MainActivityNew::class.java)

        // With no account, the dashboard must show llNewUser.
        assertEquals(View.VISIBLE, dashboard.binding.llNewUser.visibility)
    }

    @Test
    fun accountStart_reachesTheDashboardWithTheAccountsQueries() {
        stub.signUp()
        // The list was empty before signUp, so index 0 is the account just created.
        val me = stub.server.accounts[0]
        // The seeded query is already marked completed and belongs to the signed-up account, so
        // the dashboard should list it as the only query.
        stub.server.queries.add(StubServer.Query().apply {
            id = 900; accountId = me.id; query = "Is this a good year to buy a house?"
            query_purchase_status = "completed"; asked_at = "2024-05-01 10:00:00"
        })
        // A puja for this account dated in the future. The later check on "_is_birthday_puja_paid"
        // expects the start path to set that flag from the server's data.
        stub.server.pujas.add(StubServer.Puja().apply { id = "901"; accountId = me.id; puja_for = "2099-04-12 06:30" })

        val dashboard = follow(start(), MainActivityNew::class.java)

        // By the time the dashboard opens, preferences must hold the account's name, a query
        // credit of 1 and the birthday-puja flag.
        assertEquals("Asha Rao", prefs.getString("_user_name", ""))
        assertEquals(1, prefs.getInt("_query_credit", 0))
        assertTrue(prefs.getBoolean("_is_birthday_puja_paid", false))
        assertNotNull(AstrovedaApplication.getSkuData("regular-senior-query"))
        // nextStartedService takes the first service started on the application, which must be
        // BillingClientService. At least one service connection must also be bound.
        assertEquals(BillingClientService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertTrue(shadowOf(app).boundServiceConnections.isNotEmpty())
        // The query list fills asynchronously. The check repeats every 100 ms until the adapter
        // holds exactly the seeded query.
        waitUntil("the account's queries", stepMs = 100) {
            val list = dashboard.binding.rvQuery.adapter as QueryAdapterNew
            list.itemCount == 1 && list.getItemAtPosition(0).query == "Is this a good year to buy a house?"
        }
    }

    /**
     * setup() takes the splash through create, start and resume. The printed line is the "screen:"
     * log described in the class comment.
     */
    private fun start(): SplashActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        println("screen: " + splash.javaClass.simpleName)
        return splash
    }

    /** Waits for [from] to open its next screen, checks it is [screen], and starts it. */
    private fun <T : Activity> follow(from: Activity, screen: Class<T>): T {
        // nextStartedActivity removes the intent it returns, so the first non-null value must be
        // kept in next. Calling it again would return a later intent or null.
        var next: Intent? = null
        waitUntil("the screen after ${from.javaClass.simpleName}", stepMs = 250) {
            next = shadowOf(from).nextStartedActivity; next != null
        }
        // The short class name can be package-relative, so only the text after the last dot is
        // printed; for example ".ui.welcome.ActivityWelcome" prints "ActivityWelcome".
        println("screen: " + next!!.component!!.shortClassName.substringAfterLast('.'))
        assertEquals(screen.name, next!!.component!!.className)
        // The next activity is built from the captured intent, so any extras the previous screen
        // put on it reach the new screen.
        return Robolectric.buildActivity(screen, next).setup().get()
    }
}
