/*
 * Runs SplashRepository and LoginRepository against the rule's server. Each returned Flow is
 * collected to a list inside runBlocking, then its first and last DataState are checked. The four
 * cases are: a valid stored token, a rejected token, a port nothing listens on, and a wrong
 * password. Each case shows which states reach the caller and what the repository does to the
 * preferences and the session.
 */
package com.zallavan.mypocketastrologer.astroveda.data

import com.zallavan.mypocketastrologer.astroveda.StubServerRule
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.base.session.SessionListener
import com.zallavan.mypocketastrologer.astroveda.base.session.SessionManager
import com.zallavan.mypocketastrologer.astroveda.data.api.DataState
import com.zallavan.mypocketastrologer.astroveda.data.repository.LoginRepository
import com.zallavan.mypocketastrologer.astroveda.data.repository.SplashRepository
import com.zallavan.mypocketastrologer.astroveda.di.RetrofitModule
import com.zallavan.mypocketastrologer.astroveda.model.LogInRequest
import com.zallavan.mypocketastrologer.astroveda.model.ProfileData
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class RepositoryTest {
    @get:Rule
    val stub = StubServerRule()

    /**
     * Lazy, so Retrofit is built on first use inside a test, after the rule's before() has set
     * astroveda.api.url.
     */
    private val retrofit by lazy { RetrofitModule.provideRetrofit() }
    private val api by lazy { RetrofitModule.provideApiService(retrofit) }

    @Test
    fun signedUpUser_getsProfileThroughTheTokenOnEachRequest() = runBlocking {
        stub.signUp()
        // toList() suspends until the flow completes, so every emitted state is in the list.
        val states = SplashRepository(api, retrofit).getProfileDetail().toList()
        assertEquals(DataState.Loading, states.first())
        assertEquals("Asha", (states.last() as DataState.Success<ProfileData>).data.first_name)
    }

    @Test
    fun unauthorized_clearsPreferencesAndEndsTheSession() = runBlocking {
        var invalidated = false
        // Registers a listener that only records whether invalidate() was called.
        SessionManager.instance(object : SessionListener {
            override fun invalidate() { invalidated = true }
            override fun blocked() {}
            override fun refresh() {}
        })
        // No signUp here: the server rejects this token. The stored credit of 3 shows whether the
        // preferences get cleared.
        PreferencesHelper.preferences.edit().putString("auth_token", "not-a-token").putInt("_query_credit", 3).commit()

        val states = SplashRepository(api, retrofit).getProfileDetail().toList()

        // Only Loading is emitted: the rejected request produces neither Success nor Error.
        assertEquals(listOf(DataState.Loading), states)
        assertTrue(invalidated)
        // The defaults are "" and 0, so these checks pass whether the keys were removed or set to
        // those values.
        assertEquals("", PreferencesHelper.preferences.getString("auth_token", ""))
        assertEquals(0, PreferencesHelper.preferences.getInt("_query_credit", 0))
    }

    @Test
    fun serverOutOfReach_endsInErrorAfterLoading_insteadOfLoadingForever() = runBlocking {
        stub.signUp()
        // ServerSocket(0) takes a free port and use closes it again, so requests to that port find
        // nothing listening.
        val closedPort = ServerSocket(0).use { it.localPort }
        System.setProperty("astroveda.api.url", "http://127.0.0.1:$closedPort/")
        // New instances are built because this test changed the URL property.
        val retrofit = RetrofitModule.provideRetrofit()
        val api = RetrofitModule.provideApiService(retrofit)

        val profile = SplashRepository(api, retrofit).getProfileDetail().toList()
        // An empty LogInRequest is enough, because the request never reaches a server.
        val login = LoginRepository(api, retrofit).doLogin(LogInRequest()).toList()

        for (states in listOf(profile, login)) {
            assertEquals(DataState.Loading, states.first())
            assertTrue(states.last() is DataState.Error)
        }
    }

    @Test
    fun wrongPassword_reachesTheCallerAsErrorWithTheServersMessage() = runBlocking {
        stub.signUp()
        // Giving the account this email makes the login find the account, so only the password is
        // wrong.
        stub.server.accounts[0].email = "asha@example.com"
        val request = LogInRequest().apply { email = "asha@example.com"; password = "wrong-password" }

        val last = LoginRepository(api, retrofit).doLogin(request).toList().last()

        assertTrue(last is DataState.Error)
        // The exception carries the server's own message text.
        assertEquals("These credentials do not match our records.", (last as DataState.Error).exception.message)
    }
}
