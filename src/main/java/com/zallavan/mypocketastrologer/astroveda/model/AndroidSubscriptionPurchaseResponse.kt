/*
 * Immutable query record carried by the subscription purchase response, with its answer, asked
 * time, rating and purchase status.
 */
package com.zallavan.mypocketastrologer.astroveda.model

data class AndroidSubscriptionPurchaseResponse(
    val answer: String,
    val asked_at: String,
    val for_senior_astrologer: String,
    val id: Int,
    val query: String,
    val query_purchase_status: String,
    val rating: Int,
    val status: String
)
