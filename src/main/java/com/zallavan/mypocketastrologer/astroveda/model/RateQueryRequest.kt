/*
 * Query id and star rating; QueryAdapter fills both when a user rates an answer.
 */
package com.zallavan.mypocketastrologer.astroveda.model

class RateQueryRequest {
    var id: Int = 0
    var rating: Float = 0f
}
