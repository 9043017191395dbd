/*
 * ORMLite entity for the horoscope table: each row holds a zodiac string and a prediction string,
 * keyed by horoscope_week.
 */
package com.zallavan.mypocketastrologer.astroveda.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = DBConstants.DB_HOROSCOPE_TABLE)
public class HoroscopeDb {
    /**
     * horoscope_week is the primary key, so the table holds at most one row for any week value.
     */
    @DatabaseField(id = true)
    private int horoscope_week;
    @DatabaseField
    private String zodiac;
    @DatabaseField
    private String prediction;

    public int getHoroscope_week() {
        return horoscope_week;
    }

    public String getPrediction() {
        return prediction;
    }

    public String getZodiac() {
        return zodiac;
    }

    public void setHoroscope_week(int horoscope_week) {
        this.horoscope_week = horoscope_week;
    }

    public void setPrediction(String prediction) {
        this.prediction = prediction;
    }

    public void setZodiac(String zodiac) {
        this.zodiac = zodiac;
    }
}
