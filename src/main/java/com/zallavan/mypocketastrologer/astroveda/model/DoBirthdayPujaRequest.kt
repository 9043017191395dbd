/*
 * Holds the payment method, amount, transaction code and currency, all as nullable strings.
 */
package com.zallavan.mypocketastrologer.astroveda.model

class DoBirthdayPujaRequest {
    var payment_method: String?=null
    var paid_amount: String?=null
    var payment_transaction_code: String?=null
    var currency: String?=null

}
