/*
 * Puja details held in the birthday puja response: beloved name and birthday, both starting null.
 */
package com.zallavan.mypocketastrologer.astroveda.model

class DoBelovedPujaData{
    var beloved_name: String? = null
    var beloved_birthday: String? = null
}
