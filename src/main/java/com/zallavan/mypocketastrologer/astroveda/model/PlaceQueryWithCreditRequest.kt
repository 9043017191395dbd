/*
 * Mutable holder for a query's text and two flags kept as nullable strings.
 */
package com.zallavan.mypocketastrologer.astroveda.model

class PlaceQueryWithCreditRequest{
    var query:String? = null
    var for_senior_astrologer:String? = null
    var is_extension:String? = null
}
