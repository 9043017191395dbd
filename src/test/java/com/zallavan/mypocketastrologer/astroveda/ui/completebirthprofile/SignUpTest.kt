/*
 * Tests the birth-profile sign-up screen. controller is lazy and kept so a test can recreate the
 * activity, and activity is a getter, so after recreate it returns the new instance.
 * fillAllButGender types the names and city, sets date and time through the platform picker
 * dialogs, and picks India from the country popup, then asserts the formatted field texts.
 * pickIndia lays out the popup's list by hand so its rows exist. The success test goes through a
 * confirmation dialog and a success sheet, then checks the server account, an API read,
 * preferences and the activity result.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.completebirthprofile

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zallavan.mypocketastrologer.astroveda.AstrovedaApplication
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.StubServerRule
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.di.RetrofitModule
import com.zallavan.mypocketastrologer.astroveda.pickFromGallery
import com.zallavan.mypocketastrologer.astroveda.smallPicture
import com.zallavan.mypocketastrologer.astroveda.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SignUpTest {
    @get:Rule
    val stub = StubServerRule()

    private val controller by lazy { Robolectric.buildActivity(CompleteBirthProfileActivity::class.java).setup() }
    private val activity get() = controller.get()

    /** Fills everything but the gender: names, city, date and time through their pickers, India from the popup. */
    private fun fillAllButGender() {
        val b = activity.binding
        b.edtFirstName.setText("Meera")
        b.edtLastName.setText("Iyer")
        b.edtCity.setText("Pune")
        b.edtDob.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run {
            // DatePicker months count from zero, so 10 is the eleventh month and appears as "11"
            // in the field.
            updateDate(1992, 10, 3)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        b.edtTob.performClick()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).run {
            // The time field shows 7:05 as "7:05:00", with no leading zero on the hour.
            updateTime(7, 5)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        b.edtCountry.performClick()
        // The country popup is shown through a fragment transaction. Idling the main looper
        // commits it before pickIndia looks it up by tag.
        ShadowLooper.idleMainLooper()
        pickIndia()
        assertEquals("1992-11-03", b.edtDob.text.toString())
        assertEquals("7:05:00", b.edtTob.text.toString())
        assertEquals("India", b.edtCountry.text.toString())
    }

    private fun pickIndia() {
        val popup = activity.supportFragmentManager.findFragmentByTag("Country List") as CountryListPopUp
        // Typing into the popup's search box filters its list to matching countries.
        popup.requireView().findViewById<EditText>(R.id.edt_search)!!.setText("India")
        val list = popup.requireView().findViewById<RecyclerView>(R.id.rv_countries)!!
        // A RecyclerView creates no child rows until it is measured and laid out. A fixed 1080 by
        // 1920 size gives it room to bind the filtered rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_country_name)!!.text == "India" }.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun countryPopup_recreatedWithTheScreen_stillFillsInTheCountry() {
        activity.binding.edtCountry.performClick()
        ShadowLooper.idleMainLooper()

        // recreate destroys and rebuilds the activity. The test requires that picking from the
        // popup found after the rebuild still fills the new activity's country field.
        controller.recreate()

        pickIndia()
        assertEquals("India", activity.binding.edtCountry.text.toString())
    }

    @Test
    fun signUp_withPhoto_createsTheAccountStoresItsTokenAndReturnsOk() {
        // Clearing the SKU response means the later wait proves sign-up loads the list.
        AstrovedaApplication.skuListResponse = null
        fillAllButGender()
        activity.binding.rbFemale.performClick()
        activity.binding.imgProfile.performClick()
        // pickFromGallery supplies smallPicture as the chosen image, and the account later must
        // have an avatar.
        pickFromGallery(activity, smallPicture())

        activity.binding.tvSave.performClick()
        // Save opens a confirmation dialog, and its continue button sends the sign-up.
        val confirm = ShadowDialog.getLatestDialog()
        confirm.findViewById<Button>(R.id.btn_continue)!!.performClick()
        var done: Dialog? = null
        // The success sheet also has a btn_continue, so the confirm dialog is excluded by identity
        // and the last other showing dialog with that button is taken. The longer 10 s timeout
        // allows for the picture upload.
        waitUntil("the success sheet", timeoutMs = 10000, stepMs = 200) {
            done = ShadowDialog.getShownDialogs().lastOrNull {
                it !== confirm && it.isShowing && it.findViewById<View>(R.id.btn_continue) != null
            }
            done != null
        }

        val account = stub.server.accounts.single()
        assertEquals("Meera", account.first_name)
        assertEquals("Iyer", account.last_name)
        assertEquals("female", account.gender)
        // Date and time from the two pickers are joined into one value, and city and country are
        // joined with a comma.
        assertEquals("1992-11-03 07:05:00", account.date_time_of_birth)
        assertEquals("Pune, India", account.place_of_birth)
        assertNotNull("picture uploaded", account.avatar)
        // The API goes through the app's Retrofit setup, so it reads the profile of the account
        // the app just signed up.
        val api = RetrofitModule.provideApiService(RetrofitModule.provideRetrofit())
        assertEquals("Meera", runBlocking { api.getProfileDetail("").body()!!.first_name })
        assertEquals("Meera Iyer", PreferencesHelper.preferences.getString("_user_name", ""))
        // A sign-up without an e-mail sets "_profile_with_signup_no_email".
        assertTrue(PreferencesHelper.preferences.getBoolean("_profile_with_signup_no_email", false))
        waitUntil("the SKU list") { AstrovedaApplication.skuListResponse != null }

        // Continue on the success sheet must finish the screen with RESULT_OK.
        done!!.findViewById<Button>(R.id.btn_continue)!!.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun signUp_withoutGender_isRefusedOnScreen() {
        fillAllButGender()
        activity.binding.tvSave.performClick()
        // The looper is advanced by one second so delayed work posted on it runs before the toast
        // is read. No account must reach the server.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(activity.getString(R.string.select_gender), ShadowToast.getTextOfLatestToast())
        assertTrue(stub.server.accounts.isEmpty())
    }
}
