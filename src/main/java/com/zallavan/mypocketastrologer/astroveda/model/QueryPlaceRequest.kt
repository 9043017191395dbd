/*
 * Query text, category and two flag fields kept as strings, all null until set.
 */
package com.zallavan.mypocketastrologer.astroveda.model

class QueryPlaceRequest {
    var query: String? = null
    var category: String? = null
    var for_senior_astrologer: String? = null
    var is_extension: String? = null
}
