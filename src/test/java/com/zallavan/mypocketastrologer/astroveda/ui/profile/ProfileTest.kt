/*
 * Robolectric tests of the birth-profile screen, the edit-profile screen and the subscribed-info
 * screen, each run against the stub server that StubServerRule provides. Before every test,
 * signedUp creates an account and writes a place of birth and an e-mail onto the server's copy of
 * it, so any screen opened afterwards loads those values. openProfile returns only once the name
 * has been bound. The tests then check the views, the intents each screen starts, and what the
 * server recorded: the avatar after an upload and the feedback text after an edit request.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.profile

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.view.View
import androidx.core.content.ContextCompat
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.StubServerRule
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.pickFromGallery
import com.zallavan.mypocketastrologer.astroveda.smallPicture
import com.zallavan.mypocketastrologer.astroveda.ui.completebirthprofile.ConnectEmailActivity
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.MainActivityNew
import com.zallavan.mypocketastrologer.astroveda.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @get:Rule
    val stub = StubServerRule()

    /**
     * This is a getter, so it re-reads the server on every use; single() throws unless the server
     * holds exactly one account.
     */
    private val account get() = stub.server.accounts.single()

    /** Signed up (born 1990-04-12 06:30 in Pune, India), with an e-mail. */
    @Before
    fun signedUp() {
        stub.signUp("Asha")
        // These are set on the server before any screen is built, so openProfile's fetch returns
        // them.
        account.apply { place_of_birth = "Pune, India"; email = "asha@example.com" }
    }

    private fun openProfile(): BirthProfileActivity {
        // setup() drives the activity through create, start and resume, but the profile arrives
        // asynchronously, which is why the wait below is needed.
        val screen = Robolectric.buildActivity(BirthProfileActivity::class.java).setup().get()
        // Waiting on the name means the server's profile has been bound before the tests read any
        // other field.
        waitUntil("the profile") { screen.binding.tvName.text == "Asha" }
        return screen
    }

    /** The profile image holds a picture other than the ic_profile placeholder. */
    private fun showsAPicture(screen: BirthProfileActivity): Boolean {
        // The cast throws if ic_profile does not resolve to a BitmapDrawable, so the comparison
        // assumes a bitmap placeholder.
        val placeholder = (ContextCompat.getDrawable(screen, R.drawable.ic_profile) as BitmapDrawable).bitmap
        // A drawable that is not a BitmapDrawable gives null and counts as no picture; otherwise
        // the pixels are compared with sameAs, so an equal-looking copy of the placeholder still
        // counts as no picture.
        return (screen.binding.imgProfile.drawable as? BitmapDrawable)?.bitmap.let { it != null && !it.sameAs(placeholder) }
    }

    @Test
    fun profile_showsTheAccountFromTheServer() {
        val b = openProfile().binding

        assertEquals("Rao", b.tvLastName.text)
        assertTrue(b.radioFemale.isChecked)
        assertEquals("1990-04-12", b.tvDate.text)
        assertEquals("06:30:00", b.tvTime.text)
        // The single place of birth "Pune, India" is shown split into city and country at the
        // comma.
        assertEquals("Pune", b.tvCity.text)
        // The country is trimmed before comparing, so whitespace around it in the view does not
        // fail the test.
        assertEquals("India", b.tvCountry.text.trim())
        assertEquals("asha@example.com", b.tvEmail.text)
        assertEquals(View.VISIBLE, b.llEmail.visibility)
        assertEquals(View.GONE, b.llConnect.visibility)
        // isShown checks more than visibility: it is also false when an ancestor is hidden, so
        // both the visibility and isShown checks are made.
        assertTrue(b.tvEmail.isShown)
        assertFalse(b.btnConnect.isShown)
    }

    @Test
    fun galleryPicture_isUploadedAndShown() {
        val screen = openProfile()
        // This precondition makes the later check prove that the picked picture replaced the
        // placeholder.
        assertFalse(showsAPicture(screen))
        screen.binding.imgEditProfile.performClick()
        pickFromGallery(screen, smallPicture())
        // The wait needs both the server-side avatar and the displayed picture; the longer timeout
        // covers the upload and decode.
        waitUntil("the upload", timeoutMs = 10000) { account.avatar != null && showsAPicture(screen) }

        assertNotNull(account.avatar)
    }

    @Test
    fun accountWithoutEmail_isOfferedToConnectOne() {
        // The flag marks an account that signed up without an e-mail. It is committed
        // synchronously before the screen is built, so the screen reads it on creation.
        PreferencesHelper.preferences.edit().putBoolean("_profile_with_signup_no_email", true).commit()
        val screen = openProfile()
        assertEquals(View.GONE, screen.binding.llEmail.visibility)
        assertEquals(View.VISIBLE, screen.binding.llConnect.visibility)
        assertFalse(screen.binding.tvEmail.isShown)
        assertTrue(screen.binding.btnConnect.isShown)

        screen.binding.btnConnect.performClick()
        // This captures the intent that the connect button launched for a result, so that a result
        // can be delivered back to the profile below.
        val connect = shadowOf(screen).nextStartedActivityForResult
        assertEquals(ConnectEmailActivity::class.java.name, connect.intent.component?.className)
        // A RESULT_OK delivery stands for a successful connect; the profile is expected to start
        // the dashboard and finish.
        shadowOf(screen).receiveResult(connect.intent, Activity.RESULT_OK, null)
        assertEquals(MainActivityNew::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun editProfile_sendsTheRequestAsFeedback() {
        val profile = openProfile()
        profile.binding.tvedit.performClick()
        // The edit screen is built from the exact intent the profile started, so any extras it
        // carries reach EditProfileActivity.
        val edit = Robolectric.buildActivity(EditProfileActivity::class.java, shadowOf(profile).nextStartedActivity).setup().get()
        edit.binding.edtFeedback.setText("Please change my birth time to 07:10")
        edit.binding.tvSend.performClick()
        // The confirmation view shows up in the latest dialog once sending is done, and only then
        // is the server's feedback checked.
        waitUntil("the sent sheet") {
            ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_des_customer_care_message_confirm) != null
        }

        // The typed request has to open the feedback message wrapped in single quotes; other text
        // may follow it.
        assertTrue(stub.server.feedback.single().startsWith("'Please change my birth time to 07:10'"))
    }

    @Test
    fun editProfile_underFifteenCharacters_isRefusedOnScreen() {
        // The screen is built with no launching intent, because the length check does not depend
        // on one.
        val edit = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()
        // "Fix my time" is 11 characters, below the fifteen-character minimum.
        edit.binding.edtFeedback.setText("Fix my time")
        edit.binding.tvSend.performClick()
        // Idling runs any work the click posted, so the error is in place before it is read.
        ShadowLooper.idleMainLooper()

        assertEquals(edit.getString(R.string.invalid_profile_edit_length), edit.binding.edtFeedback.error)
        // A refused request must not reach the server at all.
        assertTrue(stub.server.feedback.isEmpty())
    }

    @Test
    fun subscribedAccount_mySubscriptionOpensSubscribedInfo() {
        // The customer type is changed on the server before the profile opens, so the fetched
        // account is a subscribed one.
        account.customer_type = "subscribed"
        val profile = openProfile()
        profile.binding.tvMySubscription.performClick()

        assertEquals(SubscribedInfoActivity::class.java.name, shadowOf(profile).nextStartedActivity.component?.className)
    }

    @Test
    fun subscribedInfo_offersConnectEmailOnlyToAnAccountWithoutOne() {
        // The no-e-mail flag is not set yet, so this first instance hides the connect row.
        val withEmail = Robolectric.buildActivity(SubscribedInfoActivity::class.java).setup().get()
        assertEquals(View.GONE, withEmail.binding.llConnect.visibility)

        // Only instances built after this commit see the flag, which is why a second activity is
        // built.
        PreferencesHelper.preferences.edit().putBoolean("_profile_with_signup_no_email", true).commit()
        val screen = Robolectric.buildActivity(SubscribedInfoActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, screen.binding.llConnect.visibility)
        screen.binding.btnConnect.performClick()
        val connect = shadowOf(screen).nextStartedActivityForResult
        assertEquals(ConnectEmailActivity::class.java.name, connect.intent.component?.className)
        shadowOf(screen).receiveResult(connect.intent, Activity.RESULT_OK, null)
        assertEquals(MainActivityNew::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
    }
}
