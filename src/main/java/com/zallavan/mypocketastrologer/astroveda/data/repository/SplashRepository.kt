/*
 * Fetches the backend data used at splash time, each call returned as a cold Flow of DataState
 * that does nothing until collected and repeats its request on every collection. Each method emits
 * Loading, calls ApiService, then emits Success with the body, or, for a non-success response,
 * emits an Error built from parseError. All methods except getCountry first check for 401,
 * clearing PreferencesHelper and SessionManager instead of emitting anything. Thrown exceptions
 * are caught inside the flow and emitted as Error.
 */
package com.zallavan.mypocketastrologer.astroveda.data.repository

import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.base.session.SessionManager
import com.zallavan.mypocketastrologer.astroveda.data.api.ApiService
import com.zallavan.mypocketastrologer.astroveda.data.api.BaseApiResponse
import com.zallavan.mypocketastrologer.astroveda.data.api.DataState
import com.zallavan.mypocketastrologer.astroveda.model.CountryData
import com.zallavan.mypocketastrologer.astroveda.model.InAppMessageResponse
import com.zallavan.mypocketastrologer.astroveda.model.PendingBirthdayPujaModel
import com.zallavan.mypocketastrologer.astroveda.model.ProfileData
import com.zallavan.mypocketastrologer.astroveda.model.SKUListResponse

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import okhttp3.ResponseBody

import retrofit2.Retrofit

/**
 * The injected Retrofit is used only as the argument to parseError, inherited from
 * BaseApiResponse, when a response is not successful.
 */
class SplashRepository @Inject constructor(
    private val apiService: ApiService,
    private val retrofit: Retrofit
) : ISplashRepository, BaseApiResponse() {
    /**
     * On a 401 this flow completes after emitting only Loading, so collectors must not wait for a
     * Success or Error in that case.
     */
    override suspend fun getPujaDetail(): Flow<DataState<PendingBirthdayPujaModel>> {
        return flow {
            emit(DataState.Loading)
            try {
                val resp = apiService.getPujaDetails()
                if (resp.isSuccessful) {
                    // A successful response with no body makes !! throw, which the catch below
                    // turns into an Error.
                    val apiSuccess = resp.body()!!
                    emit(DataState.Success(apiSuccess))
                } else {
                    // Unauthorized: drop stored data and the session without emitting an error
                    if (resp.code() == 401) {
                        PreferencesHelper.removeAll()
                        SessionManager.clearSession()
                    } else {
                        // Whatever parseError returns, only its message is kept, wrapped in a new
                        // Exception so every Error here carries an Exception.
                        val error = parseError(retrofit, resp)
                        emit(DataState.Error(java.lang.Exception(error.message)))
                    }
                }
            } catch (e: Exception) {
                // Any thrown failure (network, parsing, or an empty body hitting !!) is printed
                // and emitted to collectors as an Error.
                e.printStackTrace()
                emit(DataState.Error(e))
            }
        }
    }

    /**
     * This method has no 401 branch: any unsuccessful status goes straight to parseError and ends
     * in an Error.
     */
    override suspend fun getCountry(): Flow<DataState<CountryData>> {
        return flow {
            emit(DataState.Loading)
            try {
                // The full request URL comes from the system property astroveda.geo.url, with a
                // built-in fallback used when that property is not set.
                val resp = apiService.getCountry(System.getProperty("astroveda.geo.url", "http://ip-api.com/json"))
                if (resp.isSuccessful) {
                    // An empty success body makes !! throw, which the catch turns into an Error.
                    val apiSuccess: CountryData = resp.body()!!
                    emit(DataState.Success(apiSuccess))
                } else {
                    val error = parseError(retrofit, resp)
                    emit(DataState.Error(java.lang.Exception(error.message)))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                emit(DataState.Error(e))
            }
        }
    }

    override suspend fun getProfileDetail(): Flow<DataState<ProfileData>> {
        return flow {
            emit(DataState.Loading)
            try {
                // Because the default passed to getString is non-null, a missing stored id yields
                // the default rather than null, so the !! on the next line does not throw in that
                // case.
                val advertisingId = PreferencesHelper.preferences.getString("_advertising_id", "")
                val resp = apiService.getProfileDetail(advertisingId!!)
                if (resp.isSuccessful) {
                    val apiSuccess: ProfileData = resp.body()!!
                    emit(DataState.Success(apiSuccess))
                } else {
                    // Same 401 handling as getPujaDetail: stored preferences and the session are
                    // cleared and the flow ends after Loading.
                    if (resp.code() == 401) {
                        PreferencesHelper.removeAll()
                        SessionManager.clearSession()
                    } else {
                        val error = parseError(retrofit, resp)
                        emit(DataState.Error(java.lang.Exception(error.message)))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                emit(DataState.Error(e))
            }
        }
    }

    override suspend fun getSkuList(): Flow<DataState<SKUListResponse>> {
        return flow {
            emit(DataState.Loading)
            try {
                val advertisingId = PreferencesHelper.preferences.getString("_advertising_id", "")
                // The SKU request sends the fixed tag "android-pro", the same tag
                // getInAppMessageList sends.
                val resp = apiService.getSkuList("android-pro")
                if (resp.isSuccessful) {
                    val apiSuccess: SKUListResponse = resp.body()!!
                    emit(DataState.Success(apiSuccess))
                } else {
                    if (resp.code() == 401) {
                        PreferencesHelper.removeAll()
                        SessionManager.clearSession()
                    } else {
                        val error = parseError(retrofit, resp)
                        emit(DataState.Error(java.lang.Exception(error.message)))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                emit(DataState.Error(e))
            }
        }
    }

    /**
     * Follows the same Loading, Success, 401-clear or Error sequence as getSkuList, returning the
     * in-app message list.
     */
    override suspend fun getInAppMessageList(): Flow<DataState<InAppMessageResponse>> {
        return flow {
            emit(DataState.Loading)
            try {
                val advertisingId = PreferencesHelper.preferences.getString("_advertising_id", "")
                val resp = apiService.getInAppMessages("android-pro")
                if (resp.isSuccessful) {
                    val apiSuccess: InAppMessageResponse = resp.body()!!
                    emit(DataState.Success(apiSuccess))
                } else {
                    if (resp.code() == 401) {
                        PreferencesHelper.removeAll()
                        SessionManager.clearSession()
                    } else {
                        val error = parseError(retrofit, resp)
                        emit(DataState.Error(java.lang.Exception(error.message)))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                emit(DataState.Error(e))
            }
        }
    }

    /**
     * Sends the given action for the in-app message with this id and device_type; the response
     * body is not read, so collectors receive only the literal "Success" string on a successful
     * status.
     */
    override suspend fun getInAppMessageAction(id: Int, action: String, device_type: String): Flow<DataState<String>> {
        return flow {
            emit(DataState.Loading)
            try {
                val advertisingId = PreferencesHelper.preferences.getString("_advertising_id", "")
                val resp = apiService.respondInAppMessage(id, action, device_type)
                if (resp.isSuccessful) {
                    // The body is unused, but the !! still turns an empty successful body into an
                    // Error through the catch.
                    val apiSuccess: ResponseBody = resp.body()!!
                    emit(DataState.Success("Success"))
                } else {
                    // A 401 here also wipes preferences and the session, so reporting a message
                    // action can end the user's session.
                    if (resp.code() == 401) {
                        PreferencesHelper.removeAll()
                        SessionManager.clearSession()
                    } else {
                        val error = parseError(retrofit, resp)
                        emit(DataState.Error(java.lang.Exception(error.message)))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                emit(DataState.Error(e))
            }
        }
    }

}
