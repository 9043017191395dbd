package com.zallavan.mypocketastrologer.astroveda

import androidx.test.core.app.ApplicationProvider
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import java.net.URI
import org.junit.rules.ExternalResource
import stubserver.StubServer

/**
 * Starts the stand-in server on the port of the astroveda.api.url setting (the pom sets it) and
 * points the country and weekly-horoscope look-ups at it; the preferences start empty.
 */
class StubServerRule : ExternalResource() {
    lateinit var server: StubServer

    override fun before() {
        val url = System.getProperty("astroveda.api.url")!!
        server = StubServer.start(URI(url).port)
        System.setProperty("astroveda.geo.url", "${url}json")
        System.setProperty("astroveda.horoscope.url", "${url}api/horoscopes/weekly")
        PreferencesHelper.setCustomPreferences(ApplicationProvider.getApplicationContext(), "AstrologerLitePreference")
        PreferencesHelper.removeAll()
    }

    override fun after() {
        server.stop()
    }
}
