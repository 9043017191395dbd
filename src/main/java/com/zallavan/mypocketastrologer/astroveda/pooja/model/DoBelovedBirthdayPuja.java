/*
 * Holds six string fields for a beloved's birthday puja: beloved_name, current_user_id, dob, pob,
 * tob and transaction_id. No value is checked or converted here, and any field never set stays
 * null. Callers must therefore supply each value in the form the receiving side expects.
 */
package com.zallavan.mypocketastrologer.astroveda.pooja.model;

public class DoBelovedBirthdayPuja {

    public String getBeloved_name() {
        return beloved_name;
    }

    public String getCurrent_user_id() {
        return current_user_id;
    }

    public String getDob() {
        return dob;
    }

    public String getPob() {
        return pob;
    }

    public String getTob() {
        return tob;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setBeloved_name(String beloved_name) {
        this.beloved_name = beloved_name;
    }

    public void setCurrent_user_id(String current_user_id) {
        this.current_user_id = current_user_id;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setPob(String pob) {
        this.pob = pob;
    }

    public void setTob(String tob) {
        this.tob = tob;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    private String beloved_name;
    private String current_user_id;
    private String dob;
    private String pob;
    private String tob;
    private String transaction_id;



}
