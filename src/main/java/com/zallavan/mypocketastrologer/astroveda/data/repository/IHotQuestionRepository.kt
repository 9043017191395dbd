/*
 * Contract implemented by HotQuestionRepository: fetches hot questions for a given device type
 * string as a flow of DataState.
 */
package com.zallavan.mypocketastrologer.astroveda.data.repository

import com.zallavan.mypocketastrologer.astroveda.data.api.DataState
import com.zallavan.mypocketastrologer.astroveda.model.HotQuestionResponse

import kotlinx.coroutines.flow.Flow

interface IHotQuestionRepository {
    suspend fun getHotQuestion(deviceType : String): Flow<DataState<HotQuestionResponse>>
}
