/*
 * Implements ILoginRepository by wrapping each ApiService call in apiCall with an identity
 * mapping. Each method returns a Flow of Loading, then a Success with the response body or an
 * Error with the server's message. The flow is cold: nothing is sent until it is collected, and a
 * 401 clears the preferences and the session instead of emitting a result.
 */
package com.zallavan.mypocketastrologer.astroveda.data.repository

import android.content.Context
import android.graphics.Bitmap
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.data.api.ApiService
import com.zallavan.mypocketastrologer.astroveda.data.api.BaseApiResponse
import com.zallavan.mypocketastrologer.astroveda.data.api.DataState
import com.zallavan.mypocketastrologer.astroveda.model.LinkEmailRequest
import com.zallavan.mypocketastrologer.astroveda.model.LogInRequest
import com.zallavan.mypocketastrologer.astroveda.model.LogInResponse
import com.zallavan.mypocketastrologer.astroveda.model.ProfileData
import com.zallavan.mypocketastrologer.astroveda.model.SignupV2Request
import java.io.ByteArrayOutputStream
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit

/**
 * retrofit is needed beside apiService so that apiCall can convert error bodies into BaseError.
 */
class LoginRepository @Inject constructor(
    private val apiService: ApiService,
    private val retrofit: Retrofit
) : BaseApiResponse(), ILoginRepository {

    override suspend fun doLogin(logInRequest: LogInRequest): Flow<DataState<LogInResponse>> =
        apiCall(retrofit, { apiService.login(logInRequest) }) { it }

    override suspend fun postSignUpV2(request: SignupV2Request): Flow<DataState<LogInResponse>> =
        apiCall(retrofit, { apiService.signupV2(request) }) { it }

    override suspend fun getProfile(): Flow<DataState<ProfileData>> =
        apiCall(retrofit, {
            // The stored advertising id is read when the flow is collected, not when getProfile is
            // called.
            apiService.getProfileDetail(PreferencesHelper.preferences.getString("_advertising_id", "")!!)
        }) { it }

    /**
     * Sends the bitmap as a JPEG in the multipart part "profile_picture".
     */
    override suspend fun uploadImage(imageUri: Bitmap, context: Context): Flow<DataState<ProfileData>> =
        apiCall(retrofit, {
            // Encoding runs inside the call lambda, so it happens when the flow is collected, and
            // any exception becomes a DataState.Error.
            val jpeg = ByteArrayOutputStream()
            // JPEG at quality 90 of 100.
            imageUri.compress(Bitmap.CompressFormat.JPEG, 90, jpeg)
            val body = jpeg.toByteArray().toRequestBody("image/jpeg".toMediaType())
            apiService.uploadProfilePicture(MultipartBody.Part.createFormData("profile_picture", "profile_picture.jpg", body))
        }) { it }

    override suspend fun linkEmail(logInRequest: LinkEmailRequest): Flow<DataState<LogInResponse>> =
        apiCall(retrofit, { apiService.linkEmail(logInRequest) }) { it }
}
