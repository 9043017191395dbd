/*
 * Receives the country name the user picks from a list.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.completebirthprofile

interface OnCountrySelectedListener {
    fun onCountrySelected(country: String)
}
