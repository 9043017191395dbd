/*
 * Checks that the daily reset broadcast clears both rewarded-ad flags only when it arrives in the
 * midnight hour of the device clock. Each test starts with both flags true, moves the default time
 * zone so the local clock reads a chosen hour and 30 minutes, sends the broadcast to the app's own
 * package and runs the main looper so the receiver acts before the checks. The device's zone is
 * restored after each test.
 */
package com.zallavan.mypocketastrologer.astroveda.utils

import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import java.time.ZonedDateTime
import java.time.ZoneOffset
import java.util.SimpleTimeZone
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AlarmReceiverTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val deviceZone = TimeZone.getDefault()

    @Before
    fun setUp() {
        PreferencesHelper.preferences.edit()
            .putBoolean("_has_tomorrow_video_watched", true)
            .putBoolean("_has_transit_video_watched", true).commit()
    }

    @After
    fun tearDown() = TimeZone.setDefault(deviceZone)

    /** Makes the device clock read [hour]:30 by moving the device to the matching time zone. */
    private fun deviceClockAt(hour: Int) {
        val utc = ZonedDateTime.now(ZoneOffset.UTC)
        // Offset that turns the current UTC time into hour:30. At 22:10 UTC and hour 0 it is 30 -
        // 1330 = -1300 minutes, below -720, so 1440 is added to give +140, UTC+2:20, where the
        // clock reads 00:30.
        var offsetMinutes = hour * 60 + 30 - (utc.hour * 60 + utc.minute)
        // These two steps keep the offset within the span of real zones, UTC-12 to UTC+14.
        if (offsetMinutes < -12 * 60) offsetMinutes += 24 * 60
        if (offsetMinutes > 14 * 60) offsetMinutes -= 24 * 60
        TimeZone.setDefault(SimpleTimeZone(offsetMinutes * 60_000, "device"))
    }

    /** The daily alarm the splash screen sets. */
    private fun alarmGoesOff() {
        context.sendBroadcast(
            Intent("com.zallavan.mypocketastrologer.astroveda.reset.AlarmMessage").setPackage(context.packageName)
        )
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun atMidnight_clearsTheRewardedAdFlags() {
        deviceClockAt(0)
        alarmGoesOff()
        // With a default of true, only a stored false passes, not a removed key.
        assertFalse(PreferencesHelper.preferences.getBoolean("_has_tomorrow_video_watched", true))
        assertFalse(PreferencesHelper.preferences.getBoolean("_has_transit_video_watched", true))
    }

    @Test
    fun atAnotherHour_keepsThem() {
        deviceClockAt(1)
        alarmGoesOff()
        assertTrue(PreferencesHelper.preferences.getBoolean("_has_tomorrow_video_watched", false))
        assertTrue(PreferencesHelper.preferences.getBoolean("_has_transit_video_watched", false))
    }
}
