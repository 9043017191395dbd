/*
 * Sends user feedback to the server after appending device and app details to its text, and
 * reports progress as a cold Flow of DataState. Collection emits Loading, then either Success
 * carrying the fixed text Success, or Error from a parsed server message or a thrown exception. A
 * 401 clears preferences and the session and ends with no result.
 */
package com.zallavan.mypocketastrologer.astroveda.data.repository

import com.zallavan.mypocketastrologer.astroveda.AstrovedaApplication
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.base.session.SessionManager
import com.zallavan.mypocketastrologer.astroveda.data.api.ApiService
import com.zallavan.mypocketastrologer.astroveda.data.api.BaseApiResponse
import com.zallavan.mypocketastrologer.astroveda.data.api.DataState
import com.zallavan.mypocketastrologer.astroveda.model.FeedbackRequest
import com.zallavan.mypocketastrologer.astroveda.utils.DeviceUtil
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Retrofit

class FeedbackRepository @Inject constructor(
    internal val apiService: ApiService,
    internal val retrofit: Retrofit
) : BaseApiResponse(), IFeedbackRepository {
    override suspend fun sendFeedback(request: FeedbackRequest): Flow<DataState<String>> = flow {
        emit(DataState.Loading)
        // The metadata is written onto the passed request itself, so the caller's object keeps the
        // decorated text. For example, feedback Great becomes 'Great' ,Device: followed by the
        // device name, app version, Android version, language and timezone.
        try {
            // Include some metadata about the app and device
            request.feedback =
                "'${request.feedback}'" +
                        " ,Device: ${DeviceUtil.getDeviceName()}" +
                        ", App version: ${DeviceUtil.getAppVersion(AstrovedaApplication.baseApplicationContext)}" +
                        ", Android version: ${DeviceUtil.deviceOSVersion()}" +
                        ", Device language: ${DeviceUtil.deviceLanguage()}" +
                        ", Device timezone: ${DeviceUtil.deviceTimeZone()}"
            val response = apiService.sendFeedback(request)
            if (response.isSuccessful) {
                response.body()
                // Success carries a constant string, not the response content.
                emit(DataState.Success("Success"))
                return@flow
            } else if (response.code() == 401) {
                PreferencesHelper.removeAll()
                SessionManager.clearSession()
                return@flow
            }
            val errorResponse = parseError(retrofit, response)
            emit(DataState.Error(Exception(errorResponse.message)))
        } catch (e: Exception) {
            e.printStackTrace()
            emit(DataState.Error(e))
        }
    }
}
