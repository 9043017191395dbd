/*
 * Tests that the quote screen shows the day's quote to a signed-in account, and a sign-in or
 * complete-profile prompt to a signed-out one. For the signed-in case the expected quote is
 * fetched on its own through the same Retrofit service the app's module provides, and compared
 * with the text the screen renders. For the signed-out case the two clickable spans in the prompt
 * are invoked directly and the activity each one starts is checked.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.quote

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import com.zallavan.mypocketastrologer.astroveda.StubServerRule
import com.zallavan.mypocketastrologer.astroveda.di.RetrofitModule
import com.zallavan.mypocketastrologer.astroveda.ui.completebirthprofile.CompleteBirthProfileActivity
import com.zallavan.mypocketastrologer.astroveda.ui.completebirthprofile.LoginActivity
import com.zallavan.mypocketastrologer.astroveda.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class QuoteTest {
    @get:Rule
    val stub = StubServerRule()

    @Test
    fun signedIn_showsTodaysQuoteWithItsAuthor() {
        stub.signUp()
        // getTodaysQuote is a suspend call, so it runs inside runBlocking; the !! fails if the
        // server returned no body.
        val todays = runBlocking { RetrofitModule.provideApiService(RetrofitModule.provideRetrofit()).getTodaysQuote().body()!! }

        val activity = Robolectric.buildActivity(QuoteActivity::class.java).setup().get()

        waitUntil("the quote") { activity.binding.tvQuotes.text.isNotEmpty() }
        // The rendered form is the quote, a blank line, then " By: " and the author.
        assertEquals("${todays.quote}\n\n By: ${todays.author}", activity.binding.tvQuotes.text.toString())
        assertEquals(View.VISIBLE, activity.binding.tvQuotes.visibility)
        assertEquals(View.GONE, activity.binding.desSignInCompleteRequest.visibility)
    }

    @Test
    fun signedOut_asksToSignInOrCompleteTheProfileInsteadOfAQuote() {
        // No signUp runs here, so the screen starts signed out.
        val activity = Robolectric.buildActivity(QuoteActivity::class.java).setup().get()

        assertEquals(View.VISIBLE, activity.binding.desSignInCompleteRequest.visibility)
        assertEquals(View.GONE, activity.binding.tvQuotes.visibility)
        val prompt = activity.binding.desSignInCompleteRequest.text as Spanned
        // Sorting by start offset puts the spans in reading order, sign in first and complete
        // profile second; the destructuring needs at least two spans.
        val (signIn, completeProfile) = prompt.getSpans(0, prompt.length, ClickableSpan::class.java)
            .sortedBy { prompt.getSpanStart(it) }
        // onClick is called directly, so no touch handling is involved.
        signIn.onClick(activity.binding.desSignInCompleteRequest)
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        completeProfile.onClick(activity.binding.desSignInCompleteRequest)
        assertEquals(CompleteBirthProfileActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
