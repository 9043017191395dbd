/*
 * Holds one raw status string, user_puja_status, for the user's own puja; it stays null until set.
 */
package com.zallavan.mypocketastrologer.astroveda.pooja.model;

public class UserPujaDetail {

    public String getUser_puja_status() {
        return user_puja_status;
    }

    public void setUser_puja_status(String user_puja_status) {
        this.user_puja_status = user_puja_status;
    }

    private String user_puja_status;
}
