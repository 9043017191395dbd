/*
 * Request body carrying only the query text, for asking with query credit.
 */
package com.zallavan.mypocketastrologer.astroveda.model

class AskWithQueryCreditRequest {
    var query: String? = null
}
