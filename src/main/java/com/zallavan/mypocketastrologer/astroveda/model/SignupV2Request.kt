/*
 * Mutable sign-up fields for name, gender, birth details and device, each a nullable string.
 */
package com.zallavan.mypocketastrologer.astroveda.model

class SignupV2Request {
    var first_name :String? = null
    var last_name :String? = null
    var gender :String? = null
    /**
     * Date and time of birth share one string; no format is checked here.
     */
    var date_time_of_birth :String? = null
    var place_of_birth :String? = null
    var device_type :String? = null
    var device_id :String? = null
    var notification_token :String? = null
}
