/*
 * Holds the beloved's name and birthday returned inside a DoBelovedBirthdayPujaResponse.
 * ignoreUnknown makes Jackson skip any extra JSON keys instead of failing, so only these two
 * fields are filled.
 */
package com.zallavan.mypocketastrologer.astroveda.pooja.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DoBelovedPujaData {
    public String getBeloved_birthday() {
        return beloved_birthday;
    }

    public String getBeloved_name() {
        return beloved_name;
    }

    public void setBeloved_birthday(String beloved_birthday) {
        this.beloved_birthday = beloved_birthday;
    }

    public void setBeloved_name(String beloved_name) {
        this.beloved_name = beloved_name;
    }

    private String beloved_birthday;
    private String beloved_name;

}
