/*
 * Checks with layoutProblems that the screens fit a 411 by 891 dp phone and that no shown view
 * lies over another. The first test seeds three queries into the server through query() before any
 * screen starts, then goes from SplashActivity to MainActivityNew. It checks both the layout and
 * which views each row shows for its query's state. The other tests check the signed-out dashboard
 * and every activity the manifest declares in the app's package. Each activity is built with the
 * billing service its package binds.
 */
package com.zallavan.mypocketastrologer.astroveda.ui

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.zallavan.mypocketastrologer.astroveda.StubServerRule
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.bindBillingService
import com.zallavan.mypocketastrologer.astroveda.bindJavaBillingService
import com.zallavan.mypocketastrologer.astroveda.databinding.RowQueryItemNewBinding
import com.zallavan.mypocketastrologer.astroveda.layoutProblems
import com.zallavan.mypocketastrologer.astroveda.storeProfile
import com.zallavan.mypocketastrologer.astroveda.viewName
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.MainActivityNew
import com.zallavan.mypocketastrologer.astroveda.ui.splash.SplashActivity
import com.zallavan.mypocketastrologer.astroveda.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer

/** The screens as drawn on a phone: every shown view on the screen or in a part that scrolls, none over another. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ScreenLayoutTest {
    @get:Rule
    val stub = StubServerRule()

    /**
     * get() reads the application context afresh on each use.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun dashboardFromTheStart_withAnsweredUnpaidAndPaidQueries_fits_andEachRowShowsItsOwnState() {
        stub.signUp()
        // Three rows, three states: answered, unpaid, and paid but not answered.
        query(1, "Will I travel abroad for work next year?", "completed", answer = "Yes, in the autumn.")
        query(2, "Should I change my job before the summer?", "initiated")
        query(3, "Is this a good year to buy a house in the city?", "completed")
        bindBillingService()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: Intent? = null
        // The splash starts the dashboard only after posted delays. Each 250 ms step advances the
        // clock, and the started intent is captured.
        waitUntil("the dashboard", stepMs = 250) { next = shadowOf(splash).nextStartedActivity; next != null }
        // The captured intent is passed on, so the dashboard gets whatever extras the splash put
        // in it.
        val a = Robolectric.buildActivity(MainActivityNew::class.java, next).setup().get()
        val list = a.binding.rvQuery
        // The RecyclerView's childCount counts only rows that are laid out, so three means all
        // three rows fit on the screen.
        waitUntil("three rows", stepMs = 100) { list.childCount == 3 }

        // Comparing with an empty list makes a failure print every problem found.
        assertEquals(emptyList<String>(), layoutProblems(a.window.decorView))
        val rows = (0 until list.childCount).map { RowQueryItemNewBinding.bind(list.getChildAt(it)) }
        // Only the answered row shows tvYourQuery, and single() fails unless exactly one row does.
        val answered = rows.single { it.tvYourQuery.isShown }
        assertEquals("Yes, in the autumn.", answered.tvAnswer.text.toString())
        assertShown(answered.tvAnswer, answered.rbRating, answered.imgCopy, answered.imgIcDelete)
        assertHidden(answered.tvQueryNew, answered.tvQueryStatus, answered.rlWarning, answered.imgError)
        // The two unanswered rows both show tvQueryNew, so they are told apart by the start of the
        // query text.
        val unpaid = rows.single { it.tvQueryNew.isShown && it.tvQueryNew.text.startsWith("Should") }
        assertShown(unpaid.tvQueryStatus, unpaid.rlWarning, unpaid.imgError)
        assertEquals("Not paid", unpaid.tvQueryStatus.text.toString())
        assertHidden(unpaid.tvAnswer, unpaid.tvYourQuery, unpaid.rbRating, unpaid.imgIcDelete)
        val paid = rows.single { it.tvQueryNew.isShown && it.tvQueryNew.text.startsWith("Is this") }
        assertShown(paid.tvQueryDate)
        assertHidden(paid.tvQueryStatus, paid.rlWarning, paid.imgError, paid.tvAnswer, paid.rbRating)

        // Writing a query: the message panel takes the place of the ask bar and the menu.
        a.binding.cvQuery.performClick()
        waitUntil("the message panel", stepMs = 100) { a.binding.edtQuery.isShown }
        assertHidden(a.binding.cvQuery, a.binding.cvHoroscope)
        assertShown(a.binding.btnAskguru, a.binding.tvQueryCredit)
        assertEquals(emptyList<String>(), layoutProblems(a.window.decorView))
    }

    @Test
    fun dashboardSignedOut_showsTheNewUserPanel_andFits() {
        bindBillingService()
        // There is no signUp, so the preferences hold no token and the screen starts signed out.
        val a = Robolectric.buildActivity(MainActivityNew::class.java).setup().get()

        assertShown(a.binding.btnClaimFirstQuery)
        assertHidden(a.binding.rvQuery, a.binding.btnGetIdea, a.binding.tvFirstQuery)
        assertEquals(emptyList<String>(), layoutProblems(a.window.decorView))
    }

    @Test
    fun everyScreenOfTheManifest_fits() {
        stub.signUp()
        storeProfile()
        PreferencesHelper.preferences.edit().putBoolean("_is_active", true).commit()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val screens = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES).activities!!
        // Keeps only activities whose class name starts with the app's package, so library
        // activities are skipped.
        val problems = screens.filter { it.name.startsWith(app.packageName) }.flatMap { screen ->
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(screen.name) as Class<Activity>
            // the Kotlin screens bind ui.service's billing service, the older Java ones utils'
            if (screen.name.startsWith("${app.packageName}.ui.")) bindBillingService() else bindJavaBillingService()
            // Each screen starts with a bare intent and no extras.
            val a = Robolectric.buildActivity(type, Intent(app, type)).setup().get()
            // The condition is always true, so this returns after a single looper round that
            // advances the clock by 100 ms.
            waitUntil("${type.simpleName} loaded", stepMs = 100) { true }
            layoutProblems(a.window.decorView).map { "${type.simpleName}: $it" }
        }
        assertEquals(emptyList<String>(), problems)
    }

    /**
     * The id is also spliced into asked_at, so each row gets a different time. The answer goes
     * through the server's answer(), not a field set here.
     */
    private fun query(id: Int, text: String, purchase: String, answer: String? = null) {
        stub.server.queries.add(StubServer.Query().apply {
            this.id = id; accountId = stub.server.accounts[0].id; query = text
            query_purchase_status = purchase; asked_at = "2024-05-0$id 10:00:00"
        })
        if (answer != null) stub.server.answer(id, answer)
    }

    /**
     * viewName becomes the failure message, so a failed check names the view.
     */
    private fun assertShown(vararg views: View) = views.forEach { assertTrue(viewName(it), it.isShown) }

    private fun assertHidden(vararg views: View) = views.forEach { assertFalse(viewName(it), it.isShown) }
}
