/*
 * Holds one beloved person's name, date of birth and puja status as strings.
 * BelovedUserPujaAdapter shows the name and dob, and GetPujaDetailResponseData keeps a list of
 * these. The setters and getters store and return plain references with no checks.
 */
package com.zallavan.mypocketastrologer.astroveda.pooja.model;

public class BelovedPujaDetail {
    public String getBeloved_name() {
        return beloved_name;
    }

    public String getBeloved_puja_status() {
        return beloved_puja_status;
    }

    public String getDob() {
        return dob;
    }

    public void setBeloved_name(String beloved_name) {
        this.beloved_name = beloved_name;
    }

    public void setBeloved_puja_status(String beloved_puja_status) {
        this.beloved_puja_status = beloved_puja_status;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    private String beloved_name;
    private String beloved_puja_status;
    private String dob;
}
