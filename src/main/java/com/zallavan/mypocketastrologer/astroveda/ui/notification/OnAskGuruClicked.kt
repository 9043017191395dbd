/*
 * Callbacks the notification adapter uses for the Ask Guru button and tapped link strings.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.notification

interface OnAskGuruClicked {
    fun onClicked()
    fun openScreen(url: String)
}
