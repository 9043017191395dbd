/*
 * Robolectric tests of the query screens hosted in MainActivity. They cover asking with a credit,
 * paying through the store when there is no credit, the what-to-ask popup, the paged history with
 * rating and deletion, and the gurus' page. The stub server's queries, purchases and feedback
 * lists are the record of what the app sent, while AppPreferences shows the credit the app keeps
 * locally. BillingClient.setPaidForTests decides whether the test billing completes or cancels a
 * purchase; it is static, so @After turns it off again. The helpers open the ask tab, type and
 * tap, lay out the history list, and read row texts by binding fresh holders.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.query

import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingClient
import com.zallavan.mypocketastrologer.astroveda.MainActivity
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.StubServerRule
import com.zallavan.mypocketastrologer.astroveda.api.ApiClient
import com.zallavan.mypocketastrologer.astroveda.homeScreen
import com.zallavan.mypocketastrologer.astroveda.model.AskWithQueryCreditRequest
import com.zallavan.mypocketastrologer.astroveda.openMainActivity
import com.zallavan.mypocketastrologer.astroveda.query.views.AskQueryFragment
import com.zallavan.mypocketastrologer.astroveda.query.views.GurusInfo
import com.zallavan.mypocketastrologer.astroveda.query.views.QueryHistory
import com.zallavan.mypocketastrologer.astroveda.query.views.QueryMain
import com.zallavan.mypocketastrologer.astroveda.tap
import com.zallavan.mypocketastrologer.astroveda.utils.AppPreferences
import com.zallavan.mypocketastrologer.astroveda.shownResultDialog
import com.zallavan.mypocketastrologer.astroveda.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The older query screens: QueryMain with its ask and history tabs, and the gurus' page. */
@RunWith(RobolectricTestRunner::class)
class QueryScreensTest {
    @get:Rule
    val stub = StubServerRule()

    /**
     * This is built from the application context, so it reads the same stored values the app
     * writes.
     */
    private val prefs = AppPreferences(ApplicationProvider.getApplicationContext<Context>())

    @After
    fun unpaid() = BillingClient.setPaidForTests(false)

    /** Signs in, opens the host and taps the home screen's centre: the query screen on its ask tab. */
    private fun openQueryScreen(credit: Int? = null): MainActivity {
        // Signing up comes before the host is opened, so MainActivity starts signed in.
        stub.signUp()
        // A null credit keeps the server's default, which the first test asserts is 1; any other
        // value overwrites it.
        credit?.let { stub.server.accounts.single().query_credit = it }
        val activity = openMainActivity()
        activity.tap(R.id.centerView)
        // The tap must have landed on the ask tab; the assertion fails early if a different child
        // fragment is showing.
        val tab = (activity.homeScreen() as QueryMain).childFragmentManager.findFragmentById(R.id.query_container)
        assertTrue(tab is AskQueryFragment)
        return activity
    }

    private fun MainActivity.ask(text: String) {
        // The !! fails fast if the ask tab's views are not in the hierarchy.
        findViewById<EditText>(R.id.edtQuery)!!.setText(text)
        tap(R.id.btnAsk)
    }

    private fun MainActivity.historyRows(): RecyclerView = findViewById(R.id.rv_history)!!

    /** Lays the list out in a 1080 x [height] pixel window, as the screen would. */
    private fun RecyclerView.layOut(height: Int) {
        // Without an explicit measure and layout the list creates no view holders, so row() would
        // find nothing and scrolling could not reach the end that loads the next page.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, height)
    }

    /** The row laid out for adapter position [position]. */
    private fun RecyclerView.row(position: Int): View = findViewHolderForAdapterPosition(position)!!.itemView

    /** The text of view [id] in every row the adapter has, bound as the list binds them. */
    @Suppress("UNCHECKED_CAST")
    private fun RecyclerView.texts(id: Int): List<String> {
        // The unchecked cast lets the adapter's own holder type be created and bound without
        // naming it.
        val rows = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return (0 until rows.itemCount).map { position ->
            val holder = rows.createViewHolder(this, rows.getItemViewType(position))
            rows.bindViewHolder(holder, position)
            holder.itemView.findViewById<TextView>(id)!!.text.toString()
        }
    }

    @Test
    fun askWithACredit_theServerRecordsTheQuery_andOkOpensTheHistoryShowingIt() {
        val activity = openQueryScreen()
        // A new sign-up starts with one credit mirrored locally.
        assertEquals(1, prefs.queryCredit)

        activity.ask("Will I find a new job this year?")

        // The wait needs both the dialog and the server's record, since either can arrive first.
        waitUntil("the success dialog") { shownResultDialog() != null && stub.server.queries.isNotEmpty() }
        val query = stub.server.queries.single()
        assertEquals("Will I find a new job this year?", query.query)
        assertEquals("completed", query.query_purchase_status)
        // The credit is spent on the server and locally, and no store purchase is made.
        assertEquals(0, stub.server.accounts.single().query_credit)
        assertEquals(0, prefs.queryCredit)
        assertTrue(stub.server.purchases.isEmpty())
        // A successful ask clears the query field.
        assertEquals("", activity.findViewById<EditText>(R.id.edtQuery)!!.text.toString())

        // The dialog's positive button switches to the history tab; idling the looper runs that
        // fragment transaction.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        waitUntil("the history") { activity.findViewById<RecyclerView>(R.id.rv_history)?.adapter?.itemCount == 1 }
        assertEquals(listOf("Will I find a new job this year?"), activity.historyRows().texts(R.id.tv_query))
    }

    @Test
    fun withoutCredit_askGoesToTheStore_unpaidRecordsNothing_paidRecordsTheQueryWithItsPurchase() {
        val activity = openQueryScreen(credit = 0)
        val info = activity.findViewById<TextView>(R.id.tvQueryCreditInfo)!!
        // The price comes from the store's product details; waiting for it means billing has
        // loaded before the ask.
        waitUntil("the price") { info.text.contains("$14.99") }
        val button = activity.findViewById<View>(R.id.btnAsk)!!

        activity.ask("Is this a good month to move house?")
        // The button being enabled again marks the end of the cancelled store flow.
        waitUntil("the cancelled purchase") { button.isEnabled }
        assertTrue(stub.server.queries.isEmpty())
        assertTrue(stub.server.purchases.isEmpty())
        // A cancelled purchase leaves no paid query waiting to be sent.
        assertFalse(prefs.isPaidQueryPending)

        BillingClient.setPaidForTests(true)
        // Only the button is tapped: the question typed earlier is still in the field and is what
        // gets sent.
        activity.tap(R.id.btnAsk)
        waitUntil("the paid query") { stub.server.queries.isNotEmpty() && button.isEnabled }
        val query = stub.server.queries.single()
        assertEquals("Is this a good month to move house?", query.query)
        // A paid query is marked for a senior astrologer.
        assertEquals("yes", query.for_senior_astrologer)
        val purchase = stub.server.purchases.single()
        assertEquals("pay-and-ask", purchase.kind())
        // The purchase record is tied to the query it paid for by the query's id.
        assertEquals(query.id, purchase.queryId())
        assertTrue(purchase.token().startsWith("GPA."))
        assertFalse(prefs.isPaidQueryPending)
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
    }

    @Test
    fun whatToAsk_aQuestionTappedInThePopupFillsTheQueryText() {
        val activity = openQueryScreen()

        activity.tap(R.id.btn_ideas_on_what_to_ask)

        val popup = ShadowDialog.getLatestDialog()
        val list = popup.findViewById<ExpandableListView>(R.id.question_lv)!!
        // The expected text is read from the adapter's first child of group 0 before any click.
        val question = list.expandableListAdapter.getChild(0, 0) as String
        list.expandGroup(0)
        // Once group 0 is expanded, flat position 0 is its header and position 1 is its first
        // child, the question read above.
        list.performItemClick(null, 1, 0)
        assertEquals(question, activity.findViewById<EditText>(R.id.edtQuery)!!.text.toString())
        // Choosing a question also dismisses the popup.
        assertFalse(popup.isShowing)
    }

    @Test
    fun history_pagesTheServersQueries_ratesAnAnswer_andDeletesAQuery() {
        stub.signUp()
        stub.server.accounts.single().query_credit = 12
        val api = ApiClient.getApiService()
        // Twelve queries are posted straight through the API with twelve credits, one credit each;
        // execute() is synchronous, so ids holds them in the order asked.
        val ids = (1..12).map { n ->
            api.askQueryWithCredit(AskWithQueryCreditRequest().apply { query = "Question $n" }).execute().body()!!.id
        }
        // Only the newest query, "Question 12", gets an answer.
        stub.server.answer(ids.last(), "Yes, in spring.")
        val activity = openMainActivity()
        activity.tap(R.id.centerView)
        activity.tap(R.id.llqueryHistory)
        assertTrue((activity.homeScreen() as QueryMain).childFragmentManager.findFragmentById(R.id.query_container) is QueryHistory)

        // Newest first, ten a page; scrolling to the end of the first page loads the second.
        waitUntil("the first page") { activity.historyRows().adapter?.itemCount == 10 }
        val rows = activity.historyRows()
        // 12 downTo 3 gives the ten texts "Question 12" through "Question 3": a full first page,
        // newest first.
        assertEquals((12 downTo 3).map { "Question $it" }, rows.texts(R.id.tv_query))
        rows.layOut(800)
        // An 800-pixel window is scrolled far past its end; the list stops at its last row, and
        // reaching that row loads the second page.
        rows.scrollBy(0, 100_000)
        waitUntil("the second page") { rows.adapter!!.itemCount == 12 }
        assertEquals((12 downTo 1).map { "Question $it" }, rows.texts(R.id.tv_query))
        // Row 0 is the newest query and the only answered one.
        assertEquals("Yes, in spring.", rows.texts(R.id.tv_answer)[0])
        // Scrolling back to the top puts row 0 inside the window, so row() can find its holder.
        rows.scrollBy(0, -100_000)
        assertEquals(View.VISIBLE, rows.row(0).findViewById<RatingBar>(R.id.rb_rating)!!.visibility)

        // The answered query is rated 1 star with the rating bar.
        val stars = rows.row(0).findViewById<RatingBar>(R.id.rb_rating)!!
        // A right-key press on the rating bar raises it by one step, which the checks below expect
        // to be one star.
        stars.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        waitUntil("the rating") { stub.server.queries.first { it.id == ids.last() }.rating == 1 }
        // The list is laid out again on each poll so that row 0 rebinds with the updated data;
        // once rated, its bar is expected to become read-only (isIndicator).
        waitUntil("the rated row") { rows.layOut(800); rows.row(0).findViewById<RatingBar>(R.id.rb_rating)!!.isIndicator }
        assertEquals(1f, rows.row(0).findViewById<RatingBar>(R.id.rb_rating)!!.rating)
        // The rating also reaches the server as a feedback message.
        assertTrue(stub.server.feedback.contains("I have rated the answer 1.0 stars"))

        // Deleting the second row (unanswered: no stars) drops "Question 11" on the server and from the list.
        rows.scrollBy(0, rows.height)
        // Row 1 is "Question 11", which has no answer, so its stars are hidden.
        assertEquals(View.GONE, rows.row(1).findViewById<RatingBar>(R.id.rb_rating)!!.visibility)
        rows.row(1).findViewById<ImageView>(R.id.img_ic_delete)!!.performClick()
        waitUntil("the deletion") { rows.adapter!!.itemCount == 11 }
        // The server drops from twelve queries to eleven.
        assertEquals(11, stub.server.queries.size)
        assertFalse(stub.server.queries.any { it.query == "Question 11" })
        assertFalse(rows.texts(R.id.tv_query).contains("Question 11"))
    }

    @Test
    fun viewGuru_opensTheGurusPage_withItsSixPicturesInTwoColumns() {
        val activity = openQueryScreen()

        activity.tap(R.id.viewGuru)

        // The tap starts GurusInfo; the captured intent is then used to build that activity.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(GurusInfo::class.java.name, intent.component!!.className)
        val gurus = Robolectric.buildActivity(GurusInfo::class.java, intent).setup().get()
        assertEquals("Our Senior Gurus", gurus.supportActionBar!!.title)
        val grid = gurus.findViewById<RecyclerView>(R.id.list)!!
        // A span count of 2 lays the six cells out in two columns.
        assertEquals(2, (grid.layoutManager as GridLayoutManager).spanCount)
        assertEquals(6, grid.adapter!!.itemCount)
        val pictures = listOf(R.drawable.guru_one, R.drawable.guru_two, R.drawable.guru_three,
            R.drawable.guru_four, R.drawable.guru_five, R.drawable.guru_six)
        // Each position is bound into a fresh holder of view type 0, and createdFromResId reports
        // which drawable resource the image was loaded from, compared in adapter order.
        assertEquals(pictures, (0 until 6).map { position ->
            val cell = grid.adapter!!.createViewHolder(grid, 0).also { grid.adapter!!.bindViewHolder(it, position) }
            shadowOf(cell.itemView.findViewById<ImageView>(R.id.img)!!.drawable).createdFromResId
        })
    }
}
