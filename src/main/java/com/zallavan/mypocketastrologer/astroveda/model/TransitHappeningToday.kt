/*
 * Headed entry list; data is nullable while heading is required.
 */
package com.zallavan.mypocketastrologer.astroveda.model

data class TransitHappeningToday(
    val data: List<Data>?,
    val heading: String
)
