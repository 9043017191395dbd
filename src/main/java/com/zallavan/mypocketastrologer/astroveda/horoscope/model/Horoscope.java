/*
 * Holds one sign's weekly entry: the prediction text that HoroscopeFragment displays and a zodiac
 * string, both set by JSON binding through the setters.
 */
package com.zallavan.mypocketastrologer.astroveda.horoscope.model;

public class Horoscope {

    private String prediction;
    private String zodiac;

    public String getPrediction() {
        return prediction;
    }

    public String getZodiac() {
        return zodiac;
    }

    public void setPrediction(String prediction) {
        this.prediction = prediction;
    }

    public void setZodiac(String zodiac) {
        this.zodiac = zodiac;
    }
}
