/*
 * Groups four transit sections into one response object, with each section typed as non-nullable.
 */
package com.zallavan.mypocketastrologer.astroveda.model

data class TransitsResponse(
    val current_conjunctions: CurrentConjunctions,
    val recent_transits: RecentTransits,
    val transit_happening_today: TransitHappeningToday,
    val upcoming_transits: UpcomingTransits
)
