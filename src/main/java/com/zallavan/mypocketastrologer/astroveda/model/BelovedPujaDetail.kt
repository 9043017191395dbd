/*
 * Mutable record of a beloved person's name, birth date and puja status, all starting null.
 */
package com.zallavan.mypocketastrologer.astroveda.model

class BelovedPujaDetail {
    var beloved_name: String? = null
    var dob: String? = null
    var beloved_puja_status: String? = null
}
