/*
 * Success or Error outcome for the About screen, each holding a message.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.about

sealed class AboutState {
    data class Success(var message: String) : AboutState()
    data class Error(var message: String) : AboutState()
}
