/*
 * Pairs horoscope text with the date string it applies to.
 */
package com.zallavan.mypocketastrologer.astroveda.model

data class Tomorrow(
    val horoscope: String,
    val horoscope_date: String
)
