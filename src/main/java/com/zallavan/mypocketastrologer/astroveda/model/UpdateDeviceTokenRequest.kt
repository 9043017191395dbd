/*
 * Mutable pair of device id and notification token, both starting null.
 */
package com.zallavan.mypocketastrologer.astroveda.model

class UpdateDeviceTokenRequest {
    var device_id: String? = null
    var notification_token: String? = null

}
