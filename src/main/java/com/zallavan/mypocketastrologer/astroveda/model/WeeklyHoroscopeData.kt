/*
 * Wraps a WeeklyHoroscope with its week string; both fields start null.
 */
package com.zallavan.mypocketastrologer.astroveda.model

class WeeklyHoroscopeData {
    var horoscope_week: String? = null
    var horoscope: WeeklyHoroscope? = null

}
