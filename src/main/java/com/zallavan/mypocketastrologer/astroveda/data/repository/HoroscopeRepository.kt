/*
 * Turns two ApiService requests, the weekly horoscope and the profile detail, into cold flows of
 * DataState. Each request runs only when its flow is collected. A successful response becomes
 * Success, and a 401 wipes PreferencesHelper and SessionManager. Any other failure becomes an
 * Error whose message parseError takes from the response, using the injected Retrofit.
 */
package com.zallavan.mypocketastrologer.astroveda.data.repository

import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.base.session.SessionManager
import com.zallavan.mypocketastrologer.astroveda.data.api.ApiService
import com.zallavan.mypocketastrologer.astroveda.data.api.BaseApiResponse
import com.zallavan.mypocketastrologer.astroveda.data.api.DataState
import com.zallavan.mypocketastrologer.astroveda.model.GetWeeklyHoroscopeResponse
import com.zallavan.mypocketastrologer.astroveda.model.ProfileData

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import retrofit2.Retrofit

class HoroscopeRepository @Inject constructor(
    private val apiService: ApiService,
    private val retrofit: Retrofit,
) : BaseApiResponse(), IHoroscopeRepository {

    /**
     * Emits Loading first, then at most one Success or Error. On a 401,
     * nothing follows Loading.
     */
    override suspend fun getHoroscope(): Flow<DataState<GetWeeklyHoroscopeResponse>> = flow {
        emit(DataState.Loading)
        try {
            // The address comes from the JVM system property when it is set; otherwise the
            // built-in default is sent.
            val response = apiService.getWeeklyHoroscope(System.getProperty("astroveda.horoscope.url", "http://horoscope-app.example/api/horoscopes/weekly"))
            if (response.isSuccessful) {
                val data = response.body()
                // A null body makes !! throw, and the catch turns that into an Error.
                emit(DataState.Success(data!!))
            } else if (response.code() == 401) {
                // Stored preferences are cleared before the session, so a later getProfile gets
                // getString's default for the saved id.
                PreferencesHelper.removeAll()
                SessionManager.clearSession()
            } else {
                val errorModel = parseError(retrofit, response)
                emit(DataState.Error(Exception(errorModel.message)))
            }
        } catch (e: Exception) {
            // Exceptions are printed and emitted as Error.
            e.printStackTrace()
            emit(DataState.Error(e))
        }
    }

    override suspend fun getProfile(): Flow<DataState<ProfileData>> = flow {
        emit(DataState.Loading)
        try {
            val response =
                apiService.getProfileDetail(PreferencesHelper.getPreferences().getString("_advertising_id", "")!!)
            if (response.isSuccessful) {
                val data = response.body() as ProfileData
                emit(DataState.Success(data))

            } else if (response.code() == 401) {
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
