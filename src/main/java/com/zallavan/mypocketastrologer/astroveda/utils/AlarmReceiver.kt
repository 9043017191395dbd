/*
 * Clears two saved watched-video flags when a broadcast with the expected action arrives during
 * hour 0 of the local day, writing them through the shared preferences held by PreferencesHelper.
 */
package com.zallavan.mypocketastrologer.astroveda.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.content.edit
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import java.util.Calendar

class AlarmReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent!!.action.equals("com.zallavan.mypocketastrologer.astroveda.reset.AlarmMessage", ignoreCase = true)) {
            // The hour comes from the device's local time when the broadcast is handled, so a
            // delivery that runs late, e.g. at 01:05, leaves both flags set.
            val calendar: Calendar = Calendar.getInstance()
            // Reset the watched-video flags only when the alarm fires at midnight
            if (calendar.get(Calendar.HOUR_OF_DAY) == 0) {
                // Each edit block applies its own write, so the two flags are saved one after the
                // other rather than in one batch.
                PreferencesHelper.preferences.edit { putBoolean("_has_tomorrow_video_watched", false) }
                PreferencesHelper.preferences.edit { putBoolean("_has_transit_video_watched", false) }
            }
        }
    }
}
