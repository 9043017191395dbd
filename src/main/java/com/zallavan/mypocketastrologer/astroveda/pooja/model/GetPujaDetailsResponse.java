/*
 * Maps the JSON "data" object of a puja details response onto GetPujaDetailResponseData, alongside
 * the BaseResponse fields. ignoreUnknown makes Jackson skip unexpected top-level keys instead of
 * throwing.
 */
package com.zallavan.mypocketastrologer.astroveda.pooja.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.zallavan.mypocketastrologer.astroveda.horoscope.model.BaseResponse;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetPujaDetailsResponse extends BaseResponse {
    @JsonProperty("data")
    private GetPujaDetailResponseData pujaDetail;

    public GetPujaDetailResponseData getPujaDetail() {
        return pujaDetail;
    }

    public void setPujaDetail(GetPujaDetailResponseData pujaDetail) {
        this.pujaDetail = pujaDetail;
    }
}
