/*
 * Tests the hot-questions list and its detail screen against the stub server's two questions. A
 * chosen row opens the detail screen for a result; when Ask the guru is pressed, the detail
 * returns the product id, category, query text and question id, and the list passes the same
 * result on to its own caller and finishes. The list itself buys nothing, so no purchase is
 * recorded. Other tests show that the detail refuses to ask when the billing service cannot be
 * bound, and that a signed-out user choosing a question gets a sign-in dialog instead of the
 * detail.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.hotQuestions

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.StubServerRule
import com.zallavan.mypocketastrologer.astroveda.bindBillingService
import com.zallavan.mypocketastrologer.astroveda.databinding.RowCosmicInsightBinding
import com.zallavan.mypocketastrologer.astroveda.loadSkuList
import com.zallavan.mypocketastrologer.astroveda.storeProfile
import com.zallavan.mypocketastrologer.astroveda.ui.completebirthprofile.LoginActivity
import com.zallavan.mypocketastrologer.astroveda.ui.service.BillingClientService
import com.zallavan.mypocketastrologer.astroveda.waitUntil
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** A tall screen, so every list on the page is laid out with its rows. */
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner::class)
class HotQuestionTest {
    /**
     * Runs the stub server, whose data supplies the two questions checked below.
     */
    @get:Rule
    val stub = StubServerRule()

    /**
     * Loads the product list before each test; the detail waits on its product's details.
     */
    @Before
    fun setUp() = loadSkuList()

    private fun openList(): HotQuestionActivity {
        val list = Robolectric.buildActivity(HotQuestionActivity::class.java).setup().get()
        // Waits until the second row has a view holder, meaning both rows are laid out; the tall
        // screen in the class config gives them room, and polling every 20 ms keeps the wait
        // short.
        waitUntil("the questions", stepMs = 20) { list.binding.rvHotQueswtions.findViewHolderForAdapterPosition(1) != null }
        return list
    }

    /**
     * Throws if the row at that position has not been laid out yet.
     */
    private fun row(rv: RecyclerView, position: Int) =
        RowCosmicInsightBinding.bind(rv.findViewHolderForAdapterPosition(position)!!.itemView)

    @Test
    fun chosenQuestion_isShownInTheDetail_andReachesTheCallerWithSkuCategoryQueryAndId() {
        bindBillingService()
        stub.signUp()
        storeProfile()
        val list = openList()
        // The list holds exactly the stub's two questions, in this order.
        assertEquals(2, list.binding.rvHotQueswtions.adapter!!.itemCount)
        assertEquals("When will my career take off?", row(list.binding.rvHotQueswtions, 0).tvQuestions.text.toString())
        assertEquals("When will I get married?", row(list.binding.rvHotQueswtions, 1).tvQuestions.text.toString())

        // The click goes to the row's card, not to the row view itself.
        row(list.binding.rvHotQueswtions, 0).cardMain.performClick()
        // The detail is opened for a result, so the answer comes back to this list.
        val opened = shadowOf(list).nextStartedActivityForResult.intent
        assertEquals(HotQuestionDetailActivity::class.java.name, opened.component!!.className)

        // The detail is built from the very intent the list sent, so it shows what the list passed
        // along.
        val detail = Robolectric.buildActivity(HotQuestionDetailActivity::class.java, opened).setup().get()
        assertEquals("Career", detail.binding.tvTitle.text.toString())
        assertEquals("Sample text: a guru reads your chart for the coming years of work.", detail.binding.tvDetailPara.text.toString())
        assertEquals("When will my career take off?", detail.binding.questionForGuru.text.toString())
        // Ask the guru is pressed only after the product's details have loaded.
        waitUntil("the product's details") { detail.skuDetail != null }

        detail.binding.btnAskGuru.performClick()

        // The detail answers the list with RESULT_OK and the extras below, then finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).resultCode)
        val result = shadowOf(detail).resultIntent
        assertEquals("hot_questions", result.getStringExtra("SKU_ID"))
        assertEquals("hot-questions", result.getStringExtra("CATEGORY"))
        assertEquals("When will my career take off?", result.getStringExtra("QUERY"))
        // Question id 1 belongs to the first row; the default of 0 would reveal a missing extra.
        assertEquals(1, result.getIntExtra("HOT_QUESTION_ID", 0))
        assertTrue(detail.isFinishing)

        // Feeds the detail's result back to the list by hand, the step the framework would take
        // between the two screens.
        shadowOf(list).receiveResult(opened, Activity.RESULT_OK, result)
        assertEquals(Activity.RESULT_OK, shadowOf(list).resultCode)
        assertEquals("hot_questions", shadowOf(list).resultIntent.getStringExtra("SKU_ID"))
        assertEquals(1, shadowOf(list).resultIntent.getIntExtra("HOT_QUESTION_ID", 0))
        assertTrue(list.isFinishing)
        // Neither screen records a purchase; payment is left to whatever the list reports back to.
        assertTrue(stub.server.purchases.isEmpty())
    }

    @Test
    fun detail_withoutBilling_refusesToAsk() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Makes binding BillingClientService fail, so the detail's billing client never becomes
        // ready.
        shadowOf(app).declareComponentUnbindable(ComponentName(app, BillingClientService::class.java))
        stub.signUp()
        // The detail reads its question from this JSON extra; here it is built by hand, without
        // going through the list.
        val question = Intent().putExtra(
            "HOT_QUESTION",
            """{"id":2,"title":"Marriage","hot_question":"When will I get married?","description":"d","query":"When will I get married?","image":"m.png","background_color":"#E91E63","screen":"hot_question"}"""
        )
        val detail = Robolectric.buildActivity(HotQuestionDetailActivity::class.java, question).setup().get()

        detail.binding.btnAskGuru.performClick()

        // The refusal shows as a toast; the screen stays open and sets no result.
        assertEquals("Billing client is not ready", ShadowToast.getTextOfLatestToast())
        assertFalse(detail.isFinishing)
        assertNull(shadowOf(detail).resultIntent)
    }

    @Test
    fun signedOut_choosingAQuestion_asksToSignIn() {
        // Billing is bound but nobody has signed up, so the list runs signed out.
        bindBillingService()
        val list = openList()

        row(list.binding.rvHotQueswtions, 0).cardMain.performClick()

        // Choosing a question opens nothing directly; a sign-in dialog is shown instead.
        assertNull(shadowOf(list).nextStartedActivity)
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_sign_in)!!.performClick()
        // The dialog's sign-in button is what starts LoginActivity.
        assertEquals(LoginActivity::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)
    }
}
