/*
 * Declares the sign-in and account calls. Login, version-two signup and email linking each return
 * a LogInResponse, while the profile fetch and the image upload return ProfileData. Every call
 * yields a flow of DataState.
 */
package com.zallavan.mypocketastrologer.astroveda.data.repository

import android.content.Context
import android.graphics.Bitmap

import com.zallavan.mypocketastrologer.astroveda.data.api.DataState
import com.zallavan.mypocketastrologer.astroveda.model.LinkEmailRequest
import com.zallavan.mypocketastrologer.astroveda.model.LogInRequest
import com.zallavan.mypocketastrologer.astroveda.model.LogInResponse
import com.zallavan.mypocketastrologer.astroveda.model.ProfileData
import com.zallavan.mypocketastrologer.astroveda.model.SignupV2Request

import kotlinx.coroutines.flow.Flow

interface ILoginRepository {
    suspend fun doLogin(logInRequest: LogInRequest): Flow<DataState<LogInResponse>>
    suspend fun postSignUpV2(request: SignupV2Request): Flow<DataState<LogInResponse>>
    suspend fun getProfile(): Flow<DataState<ProfileData>>
    /**
     * Takes the picture as an in-memory Bitmap rather than a file reference, with a Context passed
     * alongside it.
     */
    suspend fun uploadImage(imageUri: Bitmap, context: Context): Flow<DataState<ProfileData>>
    suspend fun linkEmail( logInRequest: LinkEmailRequest ): Flow<DataState<LogInResponse>>
}
