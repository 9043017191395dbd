/*
 * Callback through which InAppMessageDialog reports a message id, "accepted" or "rejected", and an
 * action URL.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.splash

interface OnInAppRespondListener{
    fun onResponded(id:Int, action: String, action_url: String?)
}
