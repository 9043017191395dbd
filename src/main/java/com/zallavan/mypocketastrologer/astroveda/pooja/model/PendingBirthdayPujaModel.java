/*
 * Holds three strings for a birthday puja record: its id, puja_for and status. None of them is
 * checked or parsed here, and each stays null until set.
 */
package com.zallavan.mypocketastrologer.astroveda.pooja.model;

public class PendingBirthdayPujaModel {
    public String getId() {
        return id;
    }

    public String getPuja_for() {
        return puja_for;
    }

    public String getStatus() {
        return status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPuja_for(String puja_for) {
        this.puja_for = puja_for;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    private String id;
    private String puja_for;
    private String status;
}
