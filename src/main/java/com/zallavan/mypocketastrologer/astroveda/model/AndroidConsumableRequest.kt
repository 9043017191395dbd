/*
 * Mutable request body for a consumed in-app purchase, including optional extra data; every field
 * starts null.
 */
package com.zallavan.mypocketastrologer.astroveda.model

class AndroidConsumableRequest{
    var purchase_token: String? = null
    var sku: String? = null
    var query_id: Int? = null
    var app_package_name: String? = null
    var extra_data: ExtraData? = null
}
