/*
 * Email, password, device id, device type and a notification token, each null until set.
 */
package com.zallavan.mypocketastrologer.astroveda.model

class LogInRequest {
    var email: String? = null
    var password: String? = null
    var device_id: String? = null
    var device_type: String? = null
    var notification_token: String? = null
}
