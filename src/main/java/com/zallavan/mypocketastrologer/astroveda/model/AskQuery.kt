/*
 * Mutable request for asking a query along with its payment details and currency.
 */
package com.zallavan.mypocketastrologer.astroveda.model

class AskQuery {
    var query: String? = null
    var payment_method: String? = null
    /**
     * Defaults to 0.0, so an unset amount reads as zero rather than null.
     */
    var paid_amount: Float = 0.0f
    var discount_amount: Float = 0.0f
    var payment_transaction_code: String? = null
    var for_senior_astrologer: String? = null
    var currency: String? = null
}
