/*
 * Turns the hot-question request for one device type into a cold flow of DataState, with the same
 * outcome mapping as HoroscopeRepository. A 2xx body becomes Success, and a 401 wipes stored
 * preferences and the session. Any other response becomes an Error parsed from the response.
 */
package com.zallavan.mypocketastrologer.astroveda.data.repository

import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.base.session.SessionManager
import com.zallavan.mypocketastrologer.astroveda.data.api.ApiService
import com.zallavan.mypocketastrologer.astroveda.data.api.BaseApiResponse
import com.zallavan.mypocketastrologer.astroveda.data.api.DataState
import com.zallavan.mypocketastrologer.astroveda.model.HotQuestionResponse

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import retrofit2.Retrofit

class HotQuestionRepository @Inject constructor(
    private val apiService: ApiService,
    private val retrofit: Retrofit,
) : BaseApiResponse(), IHotQuestionRepository {

    override suspend fun getHotQuestion(deviceType:String): Flow<DataState<HotQuestionResponse>> = flow {
        emit(DataState.Loading)
        try {
            // deviceType is passed on unchanged, and no check is made on it here.
            val response = apiService.getHotQuestions(deviceType)
            if (response.isSuccessful) {
                // A null body fails this cast. The catch below turns it into an Error state.
                val data = response.body() as HotQuestionResponse
                emit(DataState.Success(data))

            } else if (response.code() == 401) {
                // No state is emitted on this path, so collectors see the flow complete with
                // Loading as its last value.
                PreferencesHelper.removeAll()
                SessionManager.clearSession()
            } else {
                val errorModel = parseError(retrofit, response)
                emit(DataState.Error(Exception(errorModel.message)))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            emit(DataState.Error(e))
        }
    }
}
