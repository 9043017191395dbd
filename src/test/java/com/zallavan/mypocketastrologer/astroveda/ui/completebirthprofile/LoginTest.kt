/*
 * Tests the e-mail sign-in screen against the stub server. @Before signs up, gives that account an
 * e-mail and password, then clears preferences, so the app starts signed out while the server
 * keeps the account. signUpToken keeps the sign-up token so a fresh login token can be told apart
 * from it. signIn fills both fields and taps the button, and the lazy activity is built on its
 * first call. Results are read from the "auth_token" preference, the activity result, a snackbar
 * or toast, and the next activity started.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.completebirthprofile

import android.app.Activity
import android.widget.TextView
import com.zallavan.mypocketastrologer.astroveda.AstrovedaApplication
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.StubServerRule
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.ui.splash.SplashActivity
import com.zallavan.mypocketastrologer.astroveda.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @get:Rule
    val stub = StubServerRule()

    private lateinit var signUpToken: String
    private val activity by lazy { Robolectric.buildActivity(LoginActivity::class.java).setup().get() }

    /** An account with an e-mail and password; the app starts signed out. */
    @Before
    fun account() {
        signUpToken = stub.signUp("Meera")
        stub.server.accounts.single().apply { email = "meera@example.com"; password = "secret1" }
        PreferencesHelper.removeAll()
    }

    private fun signIn(email: String, password: String) {
        activity.binding.edtEmail.setText(email)
        activity.binding.edtPassword.setText(password)
        activity.binding.btnSignIn.performClick()
    }

    /**
     * Returns "" when no token is stored, which is what each failure test expects.
     */
    private fun token() = PreferencesHelper.preferences.getString("auth_token", "")

    @Test
    fun logIn_storesTheTokenLoadsSkusAndProfileAndReturnsOk() {
        // Clearing the SKU response first means the later wait proves the login path loads the
        // list.
        AstrovedaApplication.skuListResponse = null
        signIn("meera@example.com", "secret1")
        waitUntil("the screen to close", stepMs = 100) { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(token()!!.isNotEmpty())
        // A successful login must store a non-empty token that differs from the sign-up token.
        assertNotEquals(signUpToken, token())
        waitUntil("the SKU list") { AstrovedaApplication.skuListResponse != null }
        assertEquals("Meera Rao", PreferencesHelper.preferences.getString("_user_name", ""))
        assertTrue(PreferencesHelper.preferences.getString("_profile_data", "")!!.contains("meera@example.com"))
    }

    @Test
    fun logIn_wrongPassword_showsTheServersMessage() {
        signIn("meera@example.com", "secret2")
        // This is a lambda, so each poll searches the decor view again. The id belongs to the
        // Material library's snackbar.
        val snackbar = { activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text) }
        waitUntil("the error snackbar") { snackbar() != null }

        assertEquals("These credentials do not match our records.", snackbar()!!.text.toString())
        // After the error the sign-in button must be enabled again, and no token is stored.
        assertTrue(activity.binding.btnSignIn.isEnabled)
        assertEquals("", token())
    }

    @Test
    fun logIn_passwordUnderSixCharacters_isRefusedOnScreen() {
        // The server would accept "short", so the only refusal can come from the screen's
        // six-character minimum.
        stub.server.accounts.single().password = "short"
        signIn("meera@example.com", "short")
        ShadowLooper.idleMainLooper()

        assertEquals(activity.getString(R.string.password_min_length), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.binding.btnSignIn.isEnabled)
        assertEquals("", token())
    }

    @Test
    fun logIn_inactiveAccount_restartsTheAppAsBlocked() {
        // For an inactive account, the app must start SplashActivity with IS_BLOCKED set to true
        // and must store no token.
        stub.server.accounts.single().active = false
        signIn("meera@example.com", "secret1")
        // The restart intent is read from the application's shadow, and the loop keeps the first
        // non-null value.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var splash: android.content.Intent? = null
        waitUntil("the app to restart") { splash = app.nextStartedActivity; splash != null }

        assertEquals(SplashActivity::class.java.name, splash!!.component?.className)
        assertTrue(splash!!.getBooleanExtra("IS_BLOCKED", false))
        assertEquals("", token())
    }
}
