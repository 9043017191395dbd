/*
 * Holds what a user submits when asking a paid question: the query text, a senior-astrologer
 * choice, and the payment details that go with it (method, transaction code, currency, paid and
 * discount amounts). It is a plain holder with a getter and setter per field and no checks, so
 * callers must fill every value they need before handing it on.
 */
package com.zallavan.mypocketastrologer.astroveda.query.model;

public class AskQuery {

    private String currency;
    /**
     * Amounts are float and start at 0 when never set, so an unset discount and a zero discount
     * look the same.
     */
    private float discount_amount;
    /**
     * Kept as a String rather than a boolean, so callers pass whatever text form the receiver
     * expects.
     */
    private String for_senior_astrologer;
    private float paid_amount;
    private String payment_method;
    /**
     * Stays null until set, like every String field here.
     */
    private String payment_transaction_code;
    private String query;


    public String getCurrency() {
        return currency;
    }

    public float getDiscount_amount() {
        return discount_amount;
    }

    public String getFor_senior_astrologer() {
        return for_senior_astrologer;
    }

    public float getPaid_amount() {
        return paid_amount;
    }

    public String getPayment_method() {
        return payment_method;
    }

    public String getPayment_transaction_code() {
        return payment_transaction_code;
    }

    public String getQuery() {
        return query;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDiscount_amount(float discount_amount) {
        this.discount_amount = discount_amount;
    }

    public void setFor_senior_astrologer(String for_senior_astrologer) {
        this.for_senior_astrologer = for_senior_astrologer;
    }

    public void setPaid_amount(float paid_amount) {
        this.paid_amount = paid_amount;
    }

    public void setPayment_method(String payment_method) {
        this.payment_method = payment_method;
    }

    public void setPayment_transaction_code(String payment_transaction_code) {
        this.payment_transaction_code = payment_transaction_code;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
