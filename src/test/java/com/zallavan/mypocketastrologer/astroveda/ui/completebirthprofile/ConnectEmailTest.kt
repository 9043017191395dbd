/*
 * Tests the screen that adds an e-mail and password to an account created without one. @Before
 * signs up on the stub server, and because activity is lazy the screen is built at its first use,
 * after that sign-up and after any further account changes a test makes. connect fills the three
 * fields and presses save. The success test then clears preferences and logs in through a Retrofit
 * API built from RetrofitModule, which shows the credentials work on the server and not only on
 * screen. The failure tests check a toast: one raised by the screen's own confirmation check, one
 * carrying the server's message.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.completebirthprofile

import android.app.Activity
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.StubServerRule
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.di.RetrofitModule
import com.zallavan.mypocketastrologer.astroveda.model.LogInRequest
import com.zallavan.mypocketastrologer.astroveda.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ConnectEmailTest {
    @get:Rule
    val stub = StubServerRule()

    /**
     * Built lazily, so the taken-email test can sign up a second account first and the screen then
     * works for that account.
     */
    private val activity by lazy { Robolectric.buildActivity(ConnectEmailActivity::class.java).setup().get() }

    /** Signed up without an e-mail. */
    @Before
    fun signedUp() {
        stub.signUp("Meera")
    }

    private fun connect(email: String, password: String, confirm: String) {
        activity.binding.etEmail.setText(email)
        activity.binding.tvPassword.setText(password)
        activity.binding.tvPasswordConfirm.setText(confirm)
        activity.binding.tvSave.performClick()
    }

    @Test
    fun connect_linksTheEmailAndPasswordSoTheyLogIn() {
        // The address is typed in mixed case, and the server account must end up with it in all
        // lower case.
        connect("Meera@Example.com", "secret1", "secret1")
        waitUntil("the screen to close") { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("meera@example.com", stub.server.accounts.single().email)
        assertEquals("Meera Rao", PreferencesHelper.preferences.getString("_user_name", ""))
        // removeAll clears the stored session data, so the login below depends only on the e-mail
        // and password now held by the server.
        PreferencesHelper.removeAll()
        val login = LogInRequest().apply { email = "meera@example.com"; password = "secret1"; device_type = "android" }
        val api = RetrofitModule.provideApiService(RetrofitModule.provideRetrofit())
        // runBlocking is needed because login suspends. isSuccessful means an HTTP 2xx response.
        assertTrue(runBlocking { api.login(login) }.isSuccessful)
    }

    @Test
    fun connect_confirmationNotMatching_isRefusedOnScreen() {
        connect("meera@example.com", "secret1", "secret2")
        // The mismatch is refused before any request. Idling the main looper lets the toast
        // appear, and the server account still has no e-mail.
        ShadowLooper.idleMainLooper()

        assertEquals(activity.getString(R.string.password_not_match), ShadowToast.getTextOfLatestToast())
        assertNull(stub.server.accounts.single().email)
    }

    @Test
    fun connect_emailOfAnotherAccount_showsTheServersMessage() {
        // The first account takes the address. The second signUp becomes the signed-in user, whose
        // screen then tries to claim the first account's address.
        stub.server.accounts.single().email = "taken@example.com"
        stub.signUp("Ravi")
        connect("taken@example.com", "secret1", "secret1")
        waitUntil("the error toast") { ShadowToast.getTextOfLatestToast() != null }

        assertEquals("The email has already been taken.", ShadowToast.getTextOfLatestToast())
        // On a server error the screen stays open.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun birthProfileEmailScreen_opens() {
        // This only checks that the screen builds and its root view is attached to a window.
        val screen = Robolectric.buildActivity(BirthProfileEmailActivity::class.java).setup().get()
        assertFalse(screen.isFinishing)
        assertTrue(screen.binding.root.isAttachedToWindow)
    }
}
