/*
 * Extends BaseResponse, and Gson fills pujaDetail from the JSON key "data".
 */
package com.zallavan.mypocketastrologer.astroveda.model

import com.google.gson.annotations.SerializedName

class GetPujaDetailsResponse: BaseResponse() {
    @SerializedName("data")
    var pujaDetail: GetPujaDetailResponseData?=null

}
