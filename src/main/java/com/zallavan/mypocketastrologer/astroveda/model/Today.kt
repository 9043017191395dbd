/*
 * Holds a horoscope text and its date, both nullable strings.
 */
package com.zallavan.mypocketastrologer.astroveda.model

data class Today(
    val horoscope: String?,
    val horoscope_date: String?
)
