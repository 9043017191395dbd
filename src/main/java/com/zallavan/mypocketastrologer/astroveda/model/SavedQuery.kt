/*
 * Pairs a nullable AskQuery with a nullable query_id string.
 */
package com.zallavan.mypocketastrologer.astroveda.model

class SavedQuery {
    var askQuery: AskQuery? = null
    var query_id: String? = null
}
