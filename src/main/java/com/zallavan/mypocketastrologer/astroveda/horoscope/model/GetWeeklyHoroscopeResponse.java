/*
 * Holds the payload of a weekly horoscope response by binding the JSON "data" object into a
 * WeeklyHoroscopeData that getData returns.
 */
package com.zallavan.mypocketastrologer.astroveda.horoscope.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetWeeklyHoroscopeResponse extends BaseResponse {

    @JsonProperty("data")
    private WeeklyHoroscopeData data;

    @Override
    public WeeklyHoroscopeData getData() {
        return data;
    }

    public void setData(WeeklyHoroscopeData data) {
        this.data = data;
    }

}
