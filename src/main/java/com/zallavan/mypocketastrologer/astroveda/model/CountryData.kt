/*
 * Holds one country name, null until set.
 */
package com.zallavan.mypocketastrologer.astroveda.model

class CountryData {
    var country: String? = null
}
