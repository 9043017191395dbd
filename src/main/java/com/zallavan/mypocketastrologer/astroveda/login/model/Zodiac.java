/*
 * Holds one zodiac entry read from JSON: its name, description, color and gemstone text, each with
 * a plain getter and setter. LogInActivity reads only getId, from the zodiac in a login response,
 * and stores it in preferences.
 */
package com.zallavan.mypocketastrologer.astroveda.login.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * JSON keys with no matching field are skipped instead of making parsing fail, so extra keys in a
 * response are simply dropped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Zodiac {
    private String color;
    private String color_detail;
    private String detail;
    private String gemstone;
    /**
     * Kept as text, so a carat amount is neither parsed nor checked as a number.
     */
    private String gemstone_carat;
    private String gemstone_detail;
    /**
     * A primitive, so it stays 0 when the JSON has no id key, and performLogin would then store 0
     * as the zodiac ID.
     */
    private int id;
    private String name;

    public String getColor() {
        return color;
    }

    public String getColor_detail() {
        return color_detail;
    }

    public String getDetail() {
        return detail;
    }

    public String getGemstone() {
        return gemstone;
    }

    public String getGemstone_carat() {
        return gemstone_carat;
    }

    public String getGemstone_detail() {
        return gemstone_detail;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setColor_detail(String color_detail) {
        this.color_detail = color_detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setGemstone(String gemstone) {
        this.gemstone = gemstone;
    }

    public void setGemstone_carat(String gemstone_carat) {
        this.gemstone_carat = gemstone_carat;
    }

    public void setGemstone_detail(String gemstone_detail) {
        this.gemstone_detail = gemstone_detail;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
