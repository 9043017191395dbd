/*
 * Carries one field-level error, for payment_transaction_code, as a plain string that is null
 * until set.
 */
package com.zallavan.mypocketastrologer.astroveda.query.model;

public class AskQueryErrors {
    /* Payment transaction code */
    private String payment_transaction_code;

    public String getPayment_transaction_code() {
        return payment_transaction_code;
    }

    public void setPayment_transaction_code(String payment_transaction_code) {
        this.payment_transaction_code = payment_transaction_code;
    }
}
