/*
 * Holds the sign-up fields of a new account, each filled through its own setter; with no getters
 * and no constructor arguments, any field left unset stays null.
 */
package com.zallavan.mypocketastrologer.astroveda.register.model;

/**
 * A new account with email and password (POST signup).
 */
public class SignupRequest {
    private String email;
    private String first_name;
    private String last_name;
    /**
     * Kept as text; its format is whatever the caller sets.
     */
    private String date_time_of_birth;
    private String place_of_birth;
    private String password;
    /**
     * Stored apart from password; this class sets both as given and compares nothing.
     */
    private String password_confirmation;
    private String gender;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public void setDate_time_of_birth(String date_time_of_birth) {
        this.date_time_of_birth = date_time_of_birth;
    }

    public void setPlace_of_birth(String place_of_birth) {
        this.place_of_birth = place_of_birth;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPassword_confirmation(String password_confirmation) {
        this.password_confirmation = password_confirmation;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
