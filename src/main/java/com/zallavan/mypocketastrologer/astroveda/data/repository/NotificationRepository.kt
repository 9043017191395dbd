/*
 * Fetches the message list from the API as a cold flow that first emits Loading and then at most
 * one outcome. A successful response emits its body as Success. A 401 clears stored preferences
 * and the session, while any other status emits an Error built by parseError. A thrown exception
 * emits an Error holding it.
 */
package com.zallavan.mypocketastrologer.astroveda.data.repository

import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.base.session.SessionManager
import com.zallavan.mypocketastrologer.astroveda.data.api.ApiService
import com.zallavan.mypocketastrologer.astroveda.data.api.BaseApiResponse
import com.zallavan.mypocketastrologer.astroveda.data.api.DataState
import com.zallavan.mypocketastrologer.astroveda.model.MessageResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Retrofit

class NotificationRepository @Inject constructor(
    private val apiService: ApiService,
    private val retrofit: Retrofit
) :BaseApiResponse(),INotificationRepository {

    override suspend fun getNotification(): Flow<DataState<MessageResponse>> = flow {
        emit(DataState.Loading)
        try {

            val response = apiService.getMessages("android-pro")
            if (response.isSuccessful) {
                // The body is forced non-null, so a missing body throws inside the try and the
                // catch turns it into an Error.
                emit(DataState.Success(data = response.body()!!))

            }  else if(response.code() == 401){
                // On a 401 nothing is emitted after Loading, so Loading stays the last state
                // collectors see while preferences and session are wiped.
                PreferencesHelper.removeAll()
                SessionManager.clearSession()
            }else {
                emit(DataState.Error(Exception(parseError(retrofit, response).message)))
            }
        }catch (e: Exception){
            // An exception here is printed, and the flow then emits it as Error.
            e.printStackTrace()
            emit(DataState.Error(e))
        }
    }

}
