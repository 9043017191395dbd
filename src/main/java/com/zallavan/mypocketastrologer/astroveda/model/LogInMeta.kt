/*
 * Gson reads the hyphenated JSON key "access-token" into the access_token field.
 */
package com.zallavan.mypocketastrologer.astroveda.model

import com.google.gson.annotations.SerializedName

class LogInMeta{
    @SerializedName("access-token")
    var access_token: String? = null
}
