/*
 * Writes facts through one preference store and reads them through the other, in both directions.
 * AppPreferences setters must land under the PreferencesKey names that PreferencesHelper reads,
 * and values saved by PreferencesHelper.saveData must come back through AppPreferences getters.
 */
package com.zallavan.mypocketastrologer.astroveda.utils

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Java screens' AppPreferences and the Kotlin screens' PreferencesHelper keep each fact in one place. */
@RunWith(RobolectricTestRunner::class)
class AppPreferencesTest {
    private val java = AppPreferences(ApplicationProvider.getApplicationContext<Context>())
    private val kotlin = PreferencesHelper.preferences

    @Test
    fun aValueWrittenThroughOne_isReadThroughTheOther() {
        java.setQueryCredit(4)
        java.setUserName("Asha Rao")
        java.setProfileJson("{\"first_name\":\"Asha\"}")
        java.setNotificationToken("token-1")
        java.setPaidQueryPending(true)
        // Each setter maps to its key here: query credit to QUERY_CREDIT, notification token to
        // FCM_TOKEN, the pending paid query to IS_PAID_FOR_QUERY.
        assertEquals(4, kotlin.getInt(PreferencesKey.QUERY_CREDIT, 0))
        assertEquals("Asha Rao", kotlin.getString(PreferencesKey.USER_NAME, null))
        assertEquals("{\"first_name\":\"Asha\"}", kotlin.getString(PreferencesKey.PROFILE, null))
        assertEquals("token-1", kotlin.getString(PreferencesKey.FCM_TOKEN, null))
        assertTrue(kotlin.getBoolean(PreferencesKey.IS_PAID_FOR_QUERY, false))

        PreferencesHelper.saveData(PreferencesKey.AUTH_TOKEN, "abc")
        PreferencesHelper.saveData(PreferencesKey.ZODIAC_ID, 7)
        PreferencesHelper.saveData(PreferencesKey.QUERY_TXT, "Will I travel?")
        PreferencesHelper.saveData(PreferencesKey.IS_BIRTHDAY_PUJA_PAID, true)
        PreferencesHelper.saveData(PreferencesKey.INAPP_RATE_SHOWN, true)
        // Saving an auth token of "abc" is enough for AppPreferences to report the user as logged
        // in; the draft query comes from QUERY_TXT and the rating flag from INAPP_RATE_SHOWN.
        assertTrue(java.isLoggedIn)
        assertEquals(7, java.zodiacId)
        assertEquals("Will I travel?", java.draftQuery)
        assertTrue(java.isBirthdayPujaDone)
        assertTrue(java.isRatingShown)
    }
}
