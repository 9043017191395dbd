/*
 * Holds a field-level error for the payment transaction code; it starts null.
 */
package com.zallavan.mypocketastrologer.astroveda.model

class AskQueryErrors {
    var payment_transaction_code: String? = null
}
