/*
 * Opens the messages screen from the main activity's menu and checks that it lists every message
 * in the stub's content file, in order, each row's title, text and date as the server gave them.
 * Rows are bound by hand through the adapter instead of read from the laid-out list, so every item
 * is checked no matter how many fit on screen.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.message

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.StubServerRule
import com.zallavan.mypocketastrologer.astroveda.message.MessageFragment
import com.zallavan.mypocketastrologer.astroveda.openMainActivity
import com.zallavan.mypocketastrologer.astroveda.tap
import com.zallavan.mypocketastrologer.astroveda.waitUntil
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** The older messages screen, opened from the host's menu. */
@RunWith(RobolectricTestRunner::class)
class MessagesScreenTest {
    /**
     * Runs the stub server whose content file supplies the expected messages.
     */
    @get:Rule
    val stub = StubServerRule()

    @Test
    fun messages_listsTheServersMessagesWithTitleTextAndDate() {
        // Sign-up comes first; the messages are fetched for a signed-in account.
        stub.signUp()
        val expected = JsonParser.parseString(File(StubServer.CONTENT_FILE).readText()).asJsonObject["messages"].asJsonArray
            .map { it.asJsonObject.let { m -> listOf(m["title"].asString, m["message"].asString, m["created_at"].asString) } }
        val activity = openMainActivity()

        activity.tap(R.id.messages)

        // The menu tap must swap MessageFragment into the main container.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is MessageFragment)
        val list = activity.findViewById<RecyclerView>(R.id.rv_notification)!!
        // An attached adapter marks that the messages have arrived.
        waitUntil("the messages") { list.adapter != null }
        // The cast lets this test create and bind view holders through the adapter's generic
        // methods.
        @Suppress("UNCHECKED_CAST")
        val rows = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val shown = (0 until rows.itemCount).map { position ->
            val row = rows.createViewHolder(list, 0).also { rows.bindViewHolder(it, position) }.itemView
            listOf(R.id.tv_title, R.id.tv_message, R.id.tv_date).map { row.findViewById<TextView>(it)!!.text.toString() }
        }
        assertEquals(expected, shown)
        assertEquals(View.VISIBLE, list.visibility)
        // With messages present the list is visible and the empty-state text hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tv_empty)!!.visibility)
    }
}
