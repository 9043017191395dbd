package com.zallavan.mypocketastrologer.astroveda

import androidx.test.core.app.ApplicationProvider
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.di.RetrofitModule
import com.zallavan.mypocketastrologer.astroveda.model.SignupV2Request
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import stubserver.StubServer

/**
 * Starts the stand-in server on 127.0.0.1, points the astroveda.api.url setting and the country and
 * weekly-horoscope look-ups at it; the preferences start empty.
 */
class StubServerRule : ExternalResource() {
    lateinit var server: StubServer

    override fun before() {
        // a free port for each test, so that a request still in flight from an earlier test's screens
        // can't reach this test's server
        server = StubServer.start(0)
        val url = "http://127.0.0.1:${server.port()}/"
        System.setProperty("astroveda.api.url", url)
        System.setProperty("astroveda.geo.url", "${url}json")
        System.setProperty("astroveda.horoscope.url", "${url}api/horoscopes/weekly")
        PreferencesHelper.setCustomPreferences(ApplicationProvider.getApplicationContext(), "AstrologerLitePreference")
        PreferencesHelper.removeAll()
    }

    /** Signs up an account (born 1990-04-12 06:30 in India) on the server and stores its login token. */
    fun signUp(firstName: String = "Asha"): String = runBlocking {
        val request = SignupV2Request().apply {
            first_name = firstName; last_name = "Rao"; gender = "female"
            date_time_of_birth = "1990-04-12 06:30:00"; place_of_birth = "India"
            device_type = "android-pro"; device_id = "dev-1"
        }
        val api = RetrofitModule.provideApiService(RetrofitModule.provideRetrofit())
        val token = api.signupV2(request).body()!!.meta!!.access_token!!
        PreferencesHelper.preferences.edit().putString("auth_token", token).commit()
        token
    }

    override fun after() {
        server.stop()
    }
}
