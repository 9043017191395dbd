/*
 * Extends BaseResponse, and Gson maps the JSON key "data" onto a WeeklyHoroscopeData.
 */
package com.zallavan.mypocketastrologer.astroveda.model

import com.google.gson.annotations.SerializedName

class GetWeeklyHoroscopeResponse : BaseResponse() {

    @SerializedName("data")
    var data: WeeklyHoroscopeData?=null

}
