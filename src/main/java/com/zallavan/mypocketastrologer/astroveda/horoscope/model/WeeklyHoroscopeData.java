/*
 * Holds the weekly payload: the per-sign WeeklyHoroscope under key "horoscope" and a week label
 * under "horoscope_week". No field carries JsonProperty, so Jackson derives both keys from the
 * getter and setter names, underscore included.
 */
package com.zallavan.mypocketastrologer.astroveda.horoscope.model;

public class WeeklyHoroscopeData {

    private WeeklyHoroscope horoscope;
    private String horoscope_week;

    public WeeklyHoroscope getHoroscope() {
        return horoscope;
    }

    public String getHoroscope_week() {
        return horoscope_week;
    }

    public void setHoroscope(WeeklyHoroscope horoscope) {
        this.horoscope = horoscope;
    }

    public void setHoroscope_week(String horoscope_week) {
        this.horoscope_week = horoscope_week;
    }
}
