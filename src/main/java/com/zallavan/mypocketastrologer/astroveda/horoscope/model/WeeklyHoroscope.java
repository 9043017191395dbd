/*
 * Maps the weekly horoscope JSON object onto one Horoscope field per sign, with the entries keyed
 * by the strings "1" to "12". HoroscopeFragment picks an entry using the numeric zodiac id stored
 * in preferences, so each key here has to match the case number in that fragment's switch. A key
 * that is absent from the JSON leaves its field null.
 */
package com.zallavan.mypocketastrologer.astroveda.horoscope.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class WeeklyHoroscope {

    /**
     * Key "1" is read by case 1 of the fragment's switch. The keys rise by one per field in the
     * order declared here, ending with "12" for pisces.
     */
    @JsonProperty("1")
    private Horoscope aries;
    @JsonProperty("2")
    private Horoscope taurus;
    @JsonProperty("3")
    private Horoscope gemini;
    @JsonProperty("4")
    private Horoscope cancer;
    @JsonProperty("5")
    private Horoscope leo;
    @JsonProperty("6")
    private Horoscope virgo;
    @JsonProperty("7")
    private Horoscope libra;
    @JsonProperty("8")
    private Horoscope scorpio;
    @JsonProperty("9")
    private Horoscope sagittarius;
    @JsonProperty("10")
    private Horoscope capricorn;
    @JsonProperty("11")
    private Horoscope aquarius;
    @JsonProperty("12")
    private Horoscope pisces;

    /**
     * Each getter returns exactly what binding stored, which is null for a key the JSON did not
     * carry.
     */
    public Horoscope getAries() {
        return aries;
    }

    public Horoscope getTaurus() {
        return taurus;
    }

    public Horoscope getGemini() {
        return gemini;
    }

    public Horoscope getCancer() {
        return cancer;
    }

    public Horoscope getLeo() {
        return leo;
    }

    public Horoscope getVirgo() {
        return virgo;
    }

    public Horoscope getLibra() {
        return libra;
    }

    public Horoscope getScorpio() {
        return scorpio;
    }

    public Horoscope getSagittarius() {
        return sagittarius;
    }

    public Horoscope getCapricorn() {
        return capricorn;
    }

    public Horoscope getAquarius() {
        return aquarius;
    }

    public Horoscope getPisces() {
        return pisces;
    }

    /**
     * The setters are plain assignments; the JsonProperty names on the fields decide which JSON
     * key reaches which setter during binding.
     */
    public void setAries(Horoscope aries) {
        this.aries = aries;
    }

    public void setTaurus(Horoscope taurus) {
        this.taurus = taurus;
    }

    public void setGemini(Horoscope gemini) {
        this.gemini = gemini;
    }

    public void setCancer(Horoscope cancer) {
        this.cancer = cancer;
    }

    public void setLeo(Horoscope leo) {
        this.leo = leo;
    }

    public void setVirgo(Horoscope virgo) {
        this.virgo = virgo;
    }

    public void setLibra(Horoscope libra) {
        this.libra = libra;
    }

    public void setScorpio(Horoscope scorpio) {
        this.scorpio = scorpio;
    }

    public void setSagittarius(Horoscope sagittarius) {
        this.sagittarius = sagittarius;
    }

    public void setCapricorn(Horoscope capricorn) {
        this.capricorn = capricorn;
    }

    public void setAquarius(Horoscope aquarius) {
        this.aquarius = aquarius;
    }

    public void setPisces(Horoscope pisces) {
        this.pisces = pisces;
    }
}
