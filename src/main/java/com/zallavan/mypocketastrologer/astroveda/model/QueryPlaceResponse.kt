/*
 * Immutable record of a query with its answer, status and rating; every property is non-nullable
 * and must be supplied at construction.
 */
package com.zallavan.mypocketastrologer.astroveda.model

data class QueryPlaceResponse(
    val answer: String,
    val asked_at: String,
    val for_senior_astrologer: String,
    val id: Int,
    val meta: Meta,
    val query: String,
    val query_purchase_status: String,
    val rating: Int,
    val status: String
)
