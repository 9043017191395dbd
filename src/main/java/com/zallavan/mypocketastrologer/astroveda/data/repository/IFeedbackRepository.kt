/*
 * Declares a call that sends a FeedbackRequest and reports the outcome as a flow of DataState with
 * a String result.
 */
package com.zallavan.mypocketastrologer.astroveda.data.repository

import com.zallavan.mypocketastrologer.astroveda.data.api.DataState
import com.zallavan.mypocketastrologer.astroveda.model.FeedbackRequest

import kotlinx.coroutines.flow.Flow

interface IFeedbackRepository {
    suspend fun sendFeedback(request: FeedbackRequest): Flow<DataState<String>>
}
