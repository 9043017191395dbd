/*
 * Immutable record of name, gender, message, and birth date, time and place.
 */
package com.zallavan.mypocketastrologer.astroveda.model

data class ExtraData(
    val dob: String,
    val full_name: String,
    val gender: String,
    val pob: String,
    val tob: String,
    val message:String
)
