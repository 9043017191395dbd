/*
 * Declares two callbacks: one receives a chosen question string, the other submitted text.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.dashboard.fragment

interface OnFaqSelectedListener {
    fun onFaqSelected(question: String)
    fun submitQuery(editTextView: String)
}
