/*
 * Wraps a single current_user_id string, which stays null until setCurrent_user_id is called.
 */
package com.zallavan.mypocketastrologer.astroveda.pooja.model;

public class GetBirthdayPujaDetailRequest {

    public String getCurrent_user_id() {
        return current_user_id;
    }

    public void setCurrent_user_id(String current_user_id) {
        this.current_user_id = current_user_id;
    }

    private String current_user_id;

}
