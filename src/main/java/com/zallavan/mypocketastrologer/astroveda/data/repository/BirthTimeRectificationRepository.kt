/*
 * Sends a paid question to the server and reports the outcome as a cold Flow of DataState values.
 * Each collection makes one askQuery call and emits Loading first. It then emits Success with the
 * returned detail, or Error with a parsed server message or a caught exception. A 401 instead
 * clears stored preferences and the session and ends the flow.
 */
package com.zallavan.mypocketastrologer.astroveda.data.repository

import com.android.billingclient.api.Purchase
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.base.session.SessionManager
import com.zallavan.mypocketastrologer.astroveda.data.api.ApiService
import com.zallavan.mypocketastrologer.astroveda.data.api.BaseApiResponse
import com.zallavan.mypocketastrologer.astroveda.data.api.DataState
import com.zallavan.mypocketastrologer.astroveda.model.AskQuery
import com.zallavan.mypocketastrologer.astroveda.model.QueryDetail
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Retrofit

class BirthTimeRectificationRepository @Inject constructor(
    private val apiService: ApiService,
    private val retrofit: Retrofit
) : BaseApiResponse(), IBirthTimeRectificationRepository {
    override suspend fun askPaidQuery(
        request: AskQuery,
        purchase: Purchase
    ): Flow<DataState<QueryDetail>> = flow {
        emit(DataState.Loading)
        try {
            val response = apiService.askQuery(request)
            if(response.isSuccessful) {
                // A null body fails the cast, and the catch below turns that into an Error.
                emit(DataState.Success(response.body() as QueryDetail))
                return@flow
            } else if (response.code() == 401) {
                PreferencesHelper.removeAll()
                SessionManager.clearSession()
                return@flow
            }
            // Any other failing status, such as 500, becomes an Error carrying the message that
            // parseError extracts.
            val errorResponse = parseError(retrofit, response)
            emit(DataState.Error(Exception(errorResponse.message)))
        } catch (e: Exception) {
            e.printStackTrace()
            emit(DataState.Error(e))
        }
    }
}
