/*
 * Mutable holder of five profile strings, each with a getter and setter and null until set; a
 * caller fills only the fields it wants to change.
 */
package com.zallavan.mypocketastrologer.astroveda.profile.model;

/**
 * The profile fields to change (PATCH profile); a field left null stays as it is.
 */
public class ProfileUpdateRequest {
    /**
     * With Gson conversion the JSON keys are these field names, so renaming a field changes the
     * request body. Gson also leaves out null fields by default, which is how an unset field is
     * omitted.
     */
    private String first_name;
    private String last_name;
    private String gender;
    private String date_time_of_birth;
    private String place_of_birth;

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDate_time_of_birth() {
        return date_time_of_birth;
    }

    public void setDate_time_of_birth(String date_time_of_birth) {
        this.date_time_of_birth = date_time_of_birth;
    }

    public String getPlace_of_birth() {
        return place_of_birth;
    }

    public void setPlace_of_birth(String place_of_birth) {
        this.place_of_birth = place_of_birth;
    }
}
