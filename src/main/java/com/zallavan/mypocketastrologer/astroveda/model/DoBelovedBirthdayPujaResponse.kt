/*
 * Extends BaseResponse, and Gson's SerializedName maps the JSON "data" key onto pujaInfo.
 */
package com.zallavan.mypocketastrologer.astroveda.model

import com.google.gson.annotations.SerializedName

class DoBelovedBirthdayPujaResponse: BaseResponse() {
    @SerializedName("data")
    var pujaInfo: DoBelovedPujaData? = null
}
