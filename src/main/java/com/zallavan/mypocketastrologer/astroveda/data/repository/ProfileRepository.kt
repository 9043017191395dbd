/*
 * Fetches the user profile and submits a birthday puja request, each as a cold flow that emits
 * Loading and then at most one outcome. Both methods follow the same pattern: a successful
 * Retrofit response becomes Success with its body, and a 401 clears stored preferences and the
 * session without emitting anything further. Other statuses become an Error whose message comes
 * from parseError in BaseApiResponse, and thrown exceptions become an Error wrapping them.
 */
package com.zallavan.mypocketastrologer.astroveda.data.repository

import com.android.billingclient.api.Purchase
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.base.session.SessionManager
import com.zallavan.mypocketastrologer.astroveda.data.api.ApiService
import com.zallavan.mypocketastrologer.astroveda.data.api.BaseApiResponse
import com.zallavan.mypocketastrologer.astroveda.data.api.DataState
import com.zallavan.mypocketastrologer.astroveda.model.BaseResponse
import com.zallavan.mypocketastrologer.astroveda.model.DoBirthdayPujaRequest
import com.zallavan.mypocketastrologer.astroveda.model.ProfileData
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Retrofit

class ProfileRepository @Inject constructor(
    private val apiService: ApiService,
    private val retrofit: Retrofit
):BaseApiResponse(), IProfileRepository{

    override suspend fun getProfile(): Flow<DataState<ProfileData>> = flow {
        emit(DataState.Loading)
        try {

            // The advertising id is read from preferences and sent with the profile request; the
            // !! throws if the read gives null, and that throw is caught below and emitted as an
            // Error.
            val advertisingId =
                PreferencesHelper.preferences.getString("_advertising_id", "")
            val response = apiService.getProfileDetail(advertisingId!!)

            if (response.isSuccessful) {

                // This rebinds the name response to the body, shadowing the Retrofit response for
                // the rest of this branch; a null body throws and reaches the catch.
                val response = response.body()!!

                emit(DataState.Success(data = response))

            } else if(response.code() == 401){

                // After a 401 the flow completes with Loading as its last emission, so collectors
                // see no Success or Error for this call.
                PreferencesHelper.removeAll()
                SessionManager.clearSession()

            } else {
                emit(
                    DataState.Error(
                        Exception(
                            parseError(
                                retrofit,
                                response
                            ).message
                        )
                    )
                )

            }
        }
        catch (e: Exception){
            // The exception is printed, and the flow then emits it as an Error.
            e.printStackTrace()
            emit(DataState.Error(e))
        }

    }

    override suspend fun doBirthdayPuja(
        request: DoBirthdayPujaRequest,
        purchase: Purchase?
    ): Flow<DataState<BaseResponse>> = flow {

        emit(DataState.Loading)

        try {

            // Only the request object is sent to the API; the response handling that follows
            // mirrors getProfile step for step.
            val response = apiService.doBirthdayPuja(request)

            if (response.isSuccessful) {

                val response = response.body()!!

                emit(DataState.Success(data = response))

            } else if(response.code() == 401){

                PreferencesHelper.removeAll()
                SessionManager.clearSession()

            } else {
                emit(
                    DataState.Error(
                        Exception(
                            parseError(
                                retrofit,
                                response
                            ).message
                        )
                    )
                )

            }
        }
        catch (e: Exception){
            e.printStackTrace()
            emit(DataState.Error(e))
        }

    }


}
