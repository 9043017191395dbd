/*
 * Reads a response whose JSON "data" object maps onto DoBelovedPujaData, while the shared fields
 * come from BaseResponse.
 */
package com.zallavan.mypocketastrologer.astroveda.pooja.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.zallavan.mypocketastrologer.astroveda.horoscope.model.BaseResponse;

public class DoBelovedBirthdayPujaResponse extends BaseResponse {
    @JsonProperty("data")
    private DoBelovedPujaData pujaInfo;

    public DoBelovedPujaData getPujaInfo() {
        return pujaInfo;
    }

    public void setPujaInfo(DoBelovedPujaData pujaInfo) {
        this.pujaInfo = pujaInfo;
    }
}
