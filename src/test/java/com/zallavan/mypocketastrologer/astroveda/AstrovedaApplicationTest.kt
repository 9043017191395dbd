package com.zallavan.mypocketastrologer.astroveda

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.base.session.SessionManager
import com.zallavan.mypocketastrologer.astroveda.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The application's session listener: an ended session or a blocked account starts the app over. */
@RunWith(RobolectricTestRunner::class)
class AstrovedaApplicationTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun signedIn() {
        PreferencesHelper.preferences.edit().putString("auth_token", "a-token").putInt("_query_credit", 2).commit()
    }

    @Test
    fun sessionEnded_clearsThePreferences_andRestartsTheSplashInANewTask() {
        SessionManager.clearSession()

        assertTrue(PreferencesHelper.preferences.all.isEmpty())
        val restart = restartIntent()
        assertFalse(restart.hasExtra("IS_BLOCKED"))
    }

    @Test
    fun accountBlocked_clearsThePreferences_andRestartsTheSplashMarkedBlocked() {
        SessionManager.userBlocked()

        assertTrue(PreferencesHelper.preferences.all.isEmpty())
        assertTrue(restartIntent().getBooleanExtra("IS_BLOCKED", false))
    }

    private fun restartIntent(): Intent {
        val next = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, next.component!!.className)
        val newTask = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        assertEquals(newTask, next.flags and newTask)
        return next
    }
}
