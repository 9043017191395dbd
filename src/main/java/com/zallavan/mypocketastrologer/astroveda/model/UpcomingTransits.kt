/*
 * Same shape as TransitHappeningToday: nullable entry list plus required heading.
 */
package com.zallavan.mypocketastrologer.astroveda.model

data class UpcomingTransits(
    val data: List<Data>?,
    val heading: String
)
