/*
 * Tests the e-mail login and sign-up screens against the stub server. Login tests first create an
 * account through the API's signup call, then type into LogInActivity and check that a bad e-mail
 * is caught on the form, the server's error for wrong credentials is shown, and that a good login
 * stores the session, the push token and the zodiac id before moving to the welcome screen. The
 * sign-up test fills RegisterActivity through its date, time and country pickers, checks what the
 * server stored, and follows the hand-off of the new e-mail to the login screen. Click debounce is
 * cleared before each test, so the taps of one test are not affected by earlier ones.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.login

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.StubServerRule
import com.zallavan.mypocketastrologer.astroveda.api.ApiClient
import com.zallavan.mypocketastrologer.astroveda.clearClickDebounce
import com.zallavan.mypocketastrologer.astroveda.login.views.LogInActivity
import com.zallavan.mypocketastrologer.astroveda.register.model.SignupRequest
import com.zallavan.mypocketastrologer.astroveda.register.views.RegisterActivity
import com.zallavan.mypocketastrologer.astroveda.tap
import com.zallavan.mypocketastrologer.astroveda.ui.completebirthprofile.CountryListPopUp
import com.zallavan.mypocketastrologer.astroveda.ui.welcome.ActivityWelcome
import com.zallavan.mypocketastrologer.astroveda.utils.AppPreferences
import com.zallavan.mypocketastrologer.astroveda.shownResultDialog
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** The older e-mail login and sign-up screens. */
@RunWith(RobolectricTestRunner::class)
class LoginAndRegisterScreensTest {
    /**
     * Runs the stub server, which records accounts and push tokens for the checks below.
     */
    @get:Rule
    val stub = StubServerRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Reads the preferences the login writes: the session, push token, active flag and zodiac id.
     */
    private val prefs = AppPreferences(context)

    /**
     * Runs before each test, so every tap in it reaches the screen's handlers.
     */
    @Before
    fun clicksHeard() = clearClickDebounce()

    /**
     * Fills both fields, then taps login the way a user would; the result is checked by the
     * caller.
     */
    private fun LogInActivity.logIn(email: String, password: String) {
        findViewById<EditText>(R.id.edtEmail)!!.setText(email)
        findViewById<EditText>(R.id.edtPassword)!!.setText(password)
        tap(R.id.btnLogIn)
    }

    /** An account with e-mail and password on the server, as the sign-up screen makes one. */
    private fun registered() {
        val request = SignupRequest().apply {
            // The password and its confirmation must match for the server to accept the signup.
            setEmail("asha@example.com"); setPassword("secret1"); setPassword_confirmation("secret1")
            setFirst_name("Asha"); setLast_name("Rao"); setGender("female")
            setDate_time_of_birth("1990-04-12 06:30:00"); setPlace_of_birth("Chennai, India")
        }
        // Creates the account synchronously through the API, failing the test at once if the
        // server refuses.
        assertTrue(ApiClient.getApiService().signup(request).execute().isSuccessful)
    }

    @Test
    fun login_refusesABadEmailOnTheForm_andWrongCredentialsAsTheServerSaysSo() {
        registered()
        val screen = Robolectric.buildActivity(LogInActivity::class.java).setup().get()
        val email = screen.findViewById<EditText>(R.id.edtEmail)!!

        screen.logIn("asha@example", "secret1")
        // An e-mail without a domain suffix is refused on the form, with the error set on the
        // e-mail field.
        assertEquals(screen.getString(R.string.invalid_email), email.error.toString())
        waitUntil { true }
        // No push token is registered, which shows the bad e-mail never got as far as a login.
        assertTrue(stub.server.notificationTokens.isEmpty())

        screen.logIn("asha@example.com", "wrong-password")
        // The server's wrong-credentials message is shown on the e-mail field, and the screen
        // stays open without a session.
        waitUntil("the server's answer") { email.error?.toString() == "These credentials do not match our records." }
        assertFalse(prefs.isLoggedIn)
        assertFalse(screen.isFinishing)
    }

    @Test
    fun login_againstTheServer_storesTheTokenAndPushToken_andMovesOnToTheWelcome() {
        registered()
        val screen = Robolectric.buildActivity(LogInActivity::class.java).setup().get()

        // Mixed-case e-mail: the login is still expected to find the account registered in lower
        // case.
        screen.logIn("Asha@Example.com", "secret1")

        // The screen finishing marks the end of the login; the welcome screen is the next activity
        // started.
        waitUntil("the login") { screen.isFinishing }
        assertEquals(ActivityWelcome::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(prefs.isLoggedIn)
        // The stored token is the account's: the server answers the profile with it.
        assertEquals("asha@example.com", ApiClient.getApiService().getProfileDetail(null).execute().body()!!.email)
        val pushToken = stub.server.notificationTokens.single()
        // The registered push token belongs to the logged-in account, and the app keeps the same
        // token locally.
        assertEquals(stub.server.account("asha@example.com").id, pushToken.accountId())
        assertEquals(pushToken.token(), prefs.notificationToken)
        assertTrue(prefs.isActive)
        // The zodiac id the server gave the account is stored locally by the login.
        assertEquals(stub.server.account("asha@example.com").zodiac.get("id").asInt, prefs.zodiacId)
    }

    @Test
    fun register_withTheCountryPicker_createsTheAccount_andHandsItsEmailToTheLogin() {
        val screen = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        // Fills every text field except date, time and country, which go through pickers below.
        mapOf(R.id.edtFirstName to "Ravi", R.id.edtLastName to "Rao", R.id.edtEmail to "ravi@example.com",
            R.id.edtPassword to "secret1", R.id.edtConfirmPassword to "secret1", R.id.edtCity to "Pune")
            .forEach { (id, value) -> screen.findViewById<EditText>(id)!!.setText(value) }
        screen.tap(R.id.edtDOB)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run {
            // DatePickerDialog months count from zero, so month 1 here is shown as month 02 in the
            // field.
            updateDate(1988, 1, 7)
            getButton(DialogInterface.BUTTON_POSITIVE).tap()
        }
        screen.tap(R.id.edtTOB)
        (ShadowDialog.getLatestDialog() as TimePickerDialog).run {
            updateTime(9, 5)
            // Hour 9 and minute 5 show as 9:05:00 on the form, but the server receives 09:05:00.
            getButton(DialogInterface.BUTTON_POSITIVE).tap()
        }
        // Opening the country field shows the popup as a fragment, found by its tag.
        screen.tap(R.id.edtCountry)
        val popup = screen.supportFragmentManager.findFragmentByTag("Country Popup") as CountryListPopUp
        // Typing into the search box filters the country list.
        popup.requireView().findViewById<EditText>(R.id.edt_search)!!.setText("India")
        val list = popup.requireView().findViewById<RecyclerView>(R.id.rv_countries)!!
        // Measures and lays out the list by hand at a fixed size; a RecyclerView has no child rows
        // before layout, so the search below would find nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_country_name)!!.text == "India" }.tap()
        assertEquals("1988-02-07", screen.findViewById<TextView>(R.id.edtDOB)!!.text.toString())
        assertEquals("9:05:00", screen.findViewById<TextView>(R.id.edtTOB)!!.text.toString())
        assertEquals("India", screen.findViewById<TextView>(R.id.edtCountry)!!.text.toString())

        // Without a gender nothing is sent.
        screen.tap(R.id.btnSignUp)
        // With no gender chosen the form shows an error on the female choice and stops before the
        // confirmation dialog.
        assertEquals("Select your gender", screen.findViewById<TextView>(R.id.edtFemale)!!.error.toString())
        screen.tap(R.id.rbMale)
        screen.tap(R.id.btnSignUp)
        // The second sign-up tap asks for confirmation, and the positive button sends the form.
        val confirm = ShadowAlertDialog.getLatestAlertDialog()
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).tap()

        // Waits for the account on the server and for a result dialog that is not the confirmation
        // dialog itself.
        waitUntil("the account") {
            stub.server.account("ravi@example.com") != null &&
                shownResultDialog().let { it != null && it !== confirm }
        }
        val account = stub.server.account("ravi@example.com")
        assertEquals("Ravi", account.first_name)
        assertEquals("male", account.gender)
        // The form's date and time are joined into one value, with the hour padded to two digits.
        assertEquals("1988-02-07 09:05:00", account.date_time_of_birth)
        // City and country are joined with a comma into the place of birth.
        assertEquals("Pune, India", account.place_of_birth)

        // Confirming the result dialog starts LogInActivity with the new e-mail in its intent.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).tap()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(LogInActivity::class.java.name, next.component!!.className)
        val login = Robolectric.buildActivity(LogInActivity::class.java, next).setup().get()
        assertEquals("ravi@example.com", login.findViewById<EditText>(R.id.edtEmail)!!.text.toString())
        // Built from that intent, the login screen pre-fills the e-mail and shows the register
        // info line.
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.tvRegisterInfo)!!.visibility)
    }
}
