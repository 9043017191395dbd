/*
 * Declares getNotification, a call with no arguments whose result arrives as a flow of DataState
 * wrapping a MessageResponse.
 */
package com.zallavan.mypocketastrologer.astroveda.data.repository

import com.zallavan.mypocketastrologer.astroveda.data.api.DataState
import com.zallavan.mypocketastrologer.astroveda.model.MessageResponse

import kotlinx.coroutines.flow.Flow

interface INotificationRepository {
    suspend fun getNotification(): Flow<DataState<MessageResponse>>
}
