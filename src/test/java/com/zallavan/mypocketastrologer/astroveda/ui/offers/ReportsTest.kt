/*
 * Drives the report screens reachable from the offers page, each built directly under Robolectric.
 * Before every test, billing is bound, the SKU list is loaded and a user is signed up. Most tests
 * centre on BirthTimeRectificationActivity: its "me" and "other" tabs show separate sets of eight
 * questions, and answers survive the activity being destroyed and rebuilt. An empty answer blocks
 * sending, while a filled form places a query on the stub server that a paid purchase marks
 * completed and links by query id. The other screens take a choice or a form and return SKU_ID,
 * CATEGORY and QUERY to the caller with RESULT_OK.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.offers

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.StubServerRule
import com.zallavan.mypocketastrologer.astroveda.bindBillingService
import com.zallavan.mypocketastrologer.astroveda.databinding.ActivityBirthTimeRectificationBinding
import com.zallavan.mypocketastrologer.astroveda.loadSkuList
import com.zallavan.mypocketastrologer.astroveda.ui.chakrahealing.ChakraHealingActivity
import com.zallavan.mypocketastrologer.astroveda.ui.completebirthprofile.CountryListPopUp
import com.zallavan.mypocketastrologer.astroveda.ui.dreamInterpretation.DreamInterpretationActivity
import com.zallavan.mypocketastrologer.astroveda.ui.luckyGemstone.LuckyGemstoneActivity
import com.zallavan.mypocketastrologer.astroveda.ui.romancecompatibility.RomanceCompatibilityActivity
import com.zallavan.mypocketastrologer.astroveda.ui.vedicMantra.VedicMantraActivity
import com.zallavan.mypocketastrologer.astroveda.waitUntil
import org.junit.After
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ReportsTest {
    @get:Rule
    val stub = StubServerRule()

    @Before
    fun setUp() {
        bindBillingService()
        loadSkuList()
        // Every test here runs signed in.
        stub.signUp()
    }

    /**
     * Clears the class-wide paid flag that the paid test sets.
     */
    @After
    fun tearDown() = BillingClient.setPaidForTests(false)

    /**
     * Waits until tvPrice shows a "$" amount, so product details have reached the screen before
     * any tap.
     */
    private fun openRectification(): BirthTimeRectificationActivity {
        val screen = Robolectric.buildActivity(BirthTimeRectificationActivity::class.java).setup().get()
        waitUntil("price") { screen.binding.tvPrice.text.contains("$") }
        return screen
    }

    /**
     * Sets each field to its paired text in the order given.
     */
    private fun fill(vararg answers: Pair<EditText, String>) = answers.forEach { (field, text) -> field.setText(text) }

    /**
     * The eight "me" answers in question order 1 to 8; the query built from them lists them as
     * "\n1. 6 am" through "\n8. both alive".
     */
    private fun fillForMe(b: ActivityBirthTimeRectificationBinding) = fill(
        b.edtTentative to "6 am", b.edtPhysicalAttr to "tall", b.edtBirthMarks to "none", b.edtEvents to "moved 2010",
        b.edtRelationship to "single", b.edtCareer to "teacher", b.edtHobbies to "chess", b.edtParents to "both alive"
    )

    @Test
    fun birthTimeRectification_unpaid_placesTheQueryWhichStaysUnpaid() {
        val screen = openRectification()
        // only the chosen tab's questions show
        assertTrue(screen.binding.question8.isShown && screen.binding.edtParents.isShown)
        // The "me" tab is the one chosen when the screen opens, so the other-person block stays
        // hidden.
        assertFalse(screen.binding.otherQuestion1.isShown || screen.binding.edtOtherTentative.isShown)
        fillForMe(screen.binding)
        // Sending places the query and starts a purchase, which cancels with the paid flag off.
        screen.binding.btnSendNow.performClick()

        waitUntil("cancelled purchase") { stub.server.feedback.any { it.contains("rectify birth time. Got Purchase error: User cancelled purchase'") } }
        val query = stub.server.queries.single()
        assertEquals("birth-time-rectification", query.category)
        // The query stays "initiated" because no purchase completed, and no purchase is stored.
        assertEquals("initiated", query.query_purchase_status)
        assertTrue(query.query.startsWith("I want to rectify the birth time for me."))
        // Answers follow the intro, one per line as "N. answer" in question order.
        assertTrue(query.query.endsWith("\n1. 6 am\n2. tall\n3. none\n4. moved 2010\n5. single\n6. teacher\n7. chess\n8. both alive"))
        assertTrue(stub.server.purchases.isEmpty())
    }

    @Test
    fun birthTimeRectification_paid_forSomeoneElse_recordsTheTokenAgainstTheQuery() {
        BillingClient.setPaidForTests(true)
        val screen = openRectification()
        val b = screen.binding
        // Switching to the other tab shows rlOthers with its own eight questions, hides the "me"
        // ones and rewords the price text for another person.
        b.rbForOther.performClick()
        assertEquals(View.VISIBLE, b.rlOthers.visibility)
        assertTrue(b.otherQuestion8.isShown && b.edtOtherParents.isShown)
        assertFalse(b.question1.isShown || b.edtTentative.isShown)
        assertTrue(b.tvPrice.text.contains("rectify their birth time."))
        fill(
            b.edtOtherTentative to "noon", b.edtOtherPhysicalAttr to "short", b.edtOtherBirthMarks to "mole",
            b.edtOtherEvents to "wed 2015", b.edtOtherRelationship to "married", b.edtOtherCareer to "nurse",
            b.edtOtherHobbies to "music", b.edtOtherParents to "father alive"
        )
        b.btnSendNow.performClick()

        // Waits for the query to turn "completed", then checks that the purchase is a consumable
        // for birth_time_rectification carrying this query's id.
        waitUntil("query paid") { stub.server.queries.singleOrNull()?.query_purchase_status == "completed" }
        val query = stub.server.queries.single()
        assertTrue(query.query.startsWith("I want to rectify the birth time for others."))
        assertTrue(query.query.contains("\n1. noon\n"))
        val purchase = stub.server.purchases.single()
        assertEquals("consumable", purchase.kind())
        assertEquals("birth_time_rectification", purchase.sku())
        assertEquals(query.id, purchase.queryId())
        // On the success sheet that follows, the ask-another button is hidden.
        waitUntil("success sheet") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_ask_another)?.visibility == View.GONE }
    }

    @Test
    fun answersForSomeoneElse_areKeptWhenTheScreenIsLeftAndReopened() {
        // Keeps the controller so this same instance can be paused, stopped and destroyed.
        val first = Robolectric.buildActivity(BirthTimeRectificationActivity::class.java).setup()
        waitUntil("price") { first.get().binding.tvPrice.text.contains("$") }
        first.get().binding.rbForOther.performClick()
        fill(first.get().binding.edtOtherCareer to "nurse", first.get().binding.edtOtherHobbies to "music")
        // The second instance is built without saved state, so the typed answers must come back
        // from somewhere that outlives the destroyed activity.
        first.pause().stop().destroy()

        val again = openRectification()
        assertEquals("nurse", again.binding.edtOtherCareer.text.toString())
        assertEquals("music", again.binding.edtOtherHobbies.text.toString())
    }

    @Test
    fun answersForMe_areKeptToo_whenTheScreenIsLeftOnTheOtherTab() {
        val first = Robolectric.buildActivity(BirthTimeRectificationActivity::class.java).setup()
        waitUntil("price") { first.get().binding.tvPrice.text.contains("$") }
        first.get().binding.edtCareer.setText("teacher")
        first.get().binding.rbForOther.performClick()
        // Leaves the screen on the other tab; the "me" answer must still be restored.
        first.pause().stop().destroy()

        assertEquals("teacher", openRectification().binding.edtCareer.text.toString())
    }

    @Test
    fun emptyAnswer_isMarkedOnScreen_andNothingIsPlaced() {
        val screen = openRectification()
        fillForMe(screen.binding)
        // Only the career answer is blank, so exactly that field should be marked.
        screen.binding.edtCareer.setText("")
        screen.binding.btnSendNow.performClick()
        // The short sleep and the idle of the main looper let any queued send run before the check
        // that the server got no query.
        Thread.sleep(300)
        ShadowLooper.idleMainLooper()

        // Only the blank field gets the error; filled fields keep none.
        assertEquals("Please fill this info", screen.binding.edtCareer.error)
        assertNull(screen.binding.edtHobbies.error)
        assertTrue(stub.server.queries.isEmpty())
    }

    @Test
    fun romanceCompatibility_partnerForm_returnsTheReportToTheCaller() {
        val screen = Robolectric.buildActivity(RomanceCompatibilityActivity::class.java).setup().get()
        val b = screen.binding
        b.edtFullName.setText("Ravi Kumar")
        // Tapping the country field adds a CountryListPopUp fragment tagged "Country List", found
        // after the looper idles.
        b.tvCountry.performClick()
        ShadowLooper.idleMainLooper()
        val popup = screen.supportFragmentManager.findFragmentByTag("Country List") as CountryListPopUp
        // Typing "India" filters the list before the rows are looked up.
        popup.requireView().findViewById<EditText>(R.id.edt_search)!!.setText("India")
        val list = popup.requireView().findViewById<RecyclerView>(R.id.rv_countries)!!
        // The list is measured and laid out at 800 by 1600 by hand so it binds visible rows; with
        // no children, first{} throws NoSuchElementException.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 800, 1600)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_country_name)!!.text == "India" }.performClick()
        ShadowLooper.idleMainLooper()
        b.tvCity.setText("Pune")
        b.tvDate.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(1992, 2, 7); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        ShadowLooper.idleMainLooper()
        b.tvTime.performClick()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(9, 5); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        ShadowLooper.idleMainLooper()
        b.rbFemale.performClick()
        b.btnOffer.performClick()

        // Choosing a row dismisses the popup and puts the country name in tvCountry.
        assertFalse(popup.isAdded)
        assertEquals("India", b.tvCountry.text.toString())
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val result = shadowOf(screen).resultIntent
        assertEquals("romance_compatibility", result.getStringExtra("SKU_ID"))
        assertEquals("romance-compatibility", result.getStringExtra("CATEGORY"))
        // The query ends with the partner's name, gender, date and time of birth, a birth-time
        // note and "city, country".
        assertTrue(result.getStringExtra("QUERY")!!.endsWith(
            "with Ravi Kumar, Female, DOB:1992-03-07, TOB: 9:05:00, Birth time: Inaccurate, POB: Pune, India"))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun chakraHealing_forMe_returnsTheReportToTheCaller() {
        val screen = Robolectric.buildActivity(ChakraHealingActivity::class.java).setup().get()
        waitUntil("price") { screen.binding.desChakraHealingGuruPrice.text.contains("$") }
        // Toggling tabs shows rlForm for someone else and hides it again for "me"; btnOffer is
        // then pressed on the "me" tab.
        screen.binding.rbForOther.performClick()
        assertEquals(View.VISIBLE, screen.binding.rlForm.visibility)
        assertTrue(screen.binding.edtFullName.isShown)
        screen.binding.rbForMe.performClick()
        assertEquals(View.GONE, screen.binding.rlForm.visibility)
        assertFalse(screen.binding.edtFullName.isShown || screen.binding.tvCity.isShown)
        screen.binding.btnOffer.performClick()

        val result = shadowOf(screen).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("chakra_balancing", result.getStringExtra("SKU_ID"))
        assertEquals("chakra-balancing", result.getStringExtra("CATEGORY"))
        // The "me" report needs no form, and its query starts with the request made for the user.
        assertTrue(result.getStringExtra("QUERY")!!.startsWith("Will you prepare a detailed Chakra report for me"))
    }

    @Test
    fun gemstoneAndMantra_returnTheChosenChartQuestion() {
        val gem = Robolectric.buildActivity(LuckyGemstoneActivity::class.java).setup().get()
        // Picking the transit chart unchecks the birth chart option and changes the question
        // returned.
        gem.binding.rbVedicMatraTransitChart.performClick()
        gem.binding.btnAskGuru.performClick()
        val gemResult = shadowOf(gem).resultIntent
        assertEquals("lucky_gemstone", gemResult.getStringExtra("SKU_ID"))
        assertEquals("lucky-gemstone", gemResult.getStringExtra("CATEGORY"))
        assertEquals("What is my Lucky Gemstone according to my current dasha/transit chart?", gemResult.getStringExtra("QUERY"))
        assertFalse(gem.binding.rbVedicMatraBirthChart.isChecked)

        // The mantra screen is sent with its default choice, which returns the birth chart
        // question.
        val mantra = Robolectric.buildActivity(VedicMantraActivity::class.java).setup().get()
        mantra.binding.btnAskGuru.performClick()
        val mantraResult = shadowOf(mantra).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(mantra).resultCode)
        assertEquals("personalized_vedic_mantra", mantraResult.getStringExtra("SKU_ID"))
        assertEquals("personalized-vedic-mantra", mantraResult.getStringExtra("CATEGORY"))
        assertEquals("What is my personalized Vedic Mantra for life according to my birth chart?", mantraResult.getStringExtra("QUERY"))
    }

    @Test
    fun dreamInterpretation_returnsTheTypedDreamToTheCaller() {
        val screen = Robolectric.buildActivity(DreamInterpretationActivity::class.java).setup().get()
        // Waits for the dream price to arrive before typing.
        waitUntil("price") { screen.binding.desDreamInterpretationPrice.text.endsWith(" $4.99") }
        screen.binding.edtDreamQuestion.setText("I dreamt of a white elephant.")
        screen.binding.btnSend.performClick()

        val result = shadowOf(screen).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("dream_interpretation", result.getStringExtra("SKU_ID"))
        assertEquals("dream-interpretation", result.getStringExtra("CATEGORY"))
        // The typed dream is returned unchanged as the query text.
        assertEquals("I dreamt of a white elephant.", result.getStringExtra("QUERY"))
        assertTrue(screen.isFinishing)
    }
}
