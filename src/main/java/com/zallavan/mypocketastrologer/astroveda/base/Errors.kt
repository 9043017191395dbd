/*
 * Groups one nullable String per form or account field, from email and password to birth, device
 * and payment details. Every field is a read-only val that starts as null.
 */
package com.zallavan.mypocketastrologer.astroveda.base

class Errors {

    
    val email: String? = null
    
    val password: String? = null
    
    val first_name: String? = null
    
    val last_name: String? = null
    
    val date_time_of_birth: String? = null
    
    val place_of_birth: String? = null
    
    val gender: String? = null
    
    val device_type: String? = null
    
    val device_id: String? = null
    
    val notification_token: String? = null
    
    val profile_picture: String? = null
    
    val payment_transaction_code: String? = null
}
