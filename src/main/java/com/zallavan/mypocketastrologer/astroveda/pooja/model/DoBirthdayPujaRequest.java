/*
 * Holds four payment strings: currency, paid_amount, payment_method and payment_transaction_code.
 * The amount is a String, not a number, so it passes through exactly as written with no rounding
 * or range check. Callers must format it themselves, and any field left unset stays null.
 */
package com.zallavan.mypocketastrologer.astroveda.pooja.model;

public class DoBirthdayPujaRequest {

    public String getCurrency() {
        return currency;
    }

    public String getPaid_amount() {
        return paid_amount;
    }

    public String getPayment_method() {
        return payment_method;
    }

    public String getPayment_transaction_code() {
        return payment_transaction_code;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setPaid_amount(String paid_amount) {
        this.paid_amount = paid_amount;
    }

    public void setPayment_method(String payment_method) {
        this.payment_method = payment_method;
    }

    public void setPayment_transaction_code(String payment_transaction_code) {
        this.payment_transaction_code = payment_transaction_code;
    }

    private String currency;
    private String paid_amount;
    private String payment_method;
    private String payment_transaction_code;
}
