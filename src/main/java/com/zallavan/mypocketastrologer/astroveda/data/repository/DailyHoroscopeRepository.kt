/*
 * Fetches the daily horoscope for a given timezone and exposes it as a cold Flow of DataState.
 * Each collection emits Loading, then one Success or Error. The exception is a 401, which wipes
 * preferences and the session and completes with no further value.
 */
package com.zallavan.mypocketastrologer.astroveda.data.repository

import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.base.session.SessionManager
import com.zallavan.mypocketastrologer.astroveda.data.api.ApiService
import com.zallavan.mypocketastrologer.astroveda.data.api.BaseApiResponse
import com.zallavan.mypocketastrologer.astroveda.data.api.DataState
import com.zallavan.mypocketastrologer.astroveda.model.DailyHoroscopeResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Retrofit

class DailyHoroscopeRepository @Inject constructor(
    private val apiService: ApiService,
    private val retrofit: Retrofit
) : BaseApiResponse(), IDailyHoroscopeRepository {
    override suspend fun postDailyHoroscope(timezone: String): Flow<DataState<DailyHoroscopeResponse>> = flow {
        emit(DataState.Loading)
        try {
            val response = apiService.postDailyHoroscope(timezone)
            if(response.isSuccessful) {
                // The !! turns an empty successful body into a NullPointerException, which is
                // caught below and emitted as Error.
                emit(DataState.Success(response.body()!!))
                return@flow
            } else if (response.code() == 401) {
                PreferencesHelper.removeAll()
                SessionManager.clearSession()
                return@flow
            }
            // Non-401 failures, such as 404, surface the message that parseError extracts from the
            // response.
            val errorResponse = parseError(retrofit, response)
            emit(DataState.Error(Exception(errorResponse.message)))
        } catch (e: Exception) {
            e.printStackTrace()
            emit(DataState.Error(e))
        }
    }
}
