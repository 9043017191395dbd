/*
 * Mutable request body for a subscription purchase, without extra data; every field starts null.
 */
package com.zallavan.mypocketastrologer.astroveda.model

class AndroidSubscriptionPurchaseRequest {
    var purchase_token: String? = null
    var sku: String? = null
    var query_id: Int? = null
    var app_package_name: String? = null
}
