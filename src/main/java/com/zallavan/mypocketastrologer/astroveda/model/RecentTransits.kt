/*
 * Pairs a required heading with a nullable list of Data entries.
 */
package com.zallavan.mypocketastrologer.astroveda.model

data class RecentTransits(
    val `data`: List<Data>?,
    val heading: String
)
