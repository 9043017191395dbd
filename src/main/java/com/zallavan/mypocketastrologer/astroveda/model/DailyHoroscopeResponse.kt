/*
 * Pairs today's and tomorrow's horoscope sections as required, non-null fields.
 */
package com.zallavan.mypocketastrologer.astroveda.model

data class DailyHoroscopeResponse(
    val today: Today,
    val tomorrow: Tomorrow
)
