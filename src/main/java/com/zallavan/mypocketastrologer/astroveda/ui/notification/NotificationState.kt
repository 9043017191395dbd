/*
 * Three UI states for notifications: a loading singleton, a success wrapping a MessageResponse,
 * and an error carrying a message.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.notification

import com.zallavan.mypocketastrologer.astroveda.model.MessageResponse

sealed class NotificationState {
    object LoadingNotification : NotificationState()
    data class Success(val userModel: MessageResponse) : NotificationState()
    data class Error(val message: String) : NotificationState()
}
