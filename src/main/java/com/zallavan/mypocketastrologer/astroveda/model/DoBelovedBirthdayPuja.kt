/*
 * Mutable request for booking a birthday puja for a beloved person, with birth details and
 * transaction id; all fields start null.
 */
package com.zallavan.mypocketastrologer.astroveda.model

class DoBelovedBirthdayPuja{
    var current_user_id: String? = null
    var beloved_name: String? = null
    var dob: String? = null
    var tob: String? = null
    var pob: String? = null
    var transaction_id: String? = null
}
