/*
 * Declares two profile calls, fetching ProfileData and submitting a birthday puja request, and
 * both return flows of DataState.
 */
package com.zallavan.mypocketastrologer.astroveda.data.repository

import com.android.billingclient.api.Purchase
import com.zallavan.mypocketastrologer.astroveda.data.api.DataState
import com.zallavan.mypocketastrologer.astroveda.model.BaseResponse
import com.zallavan.mypocketastrologer.astroveda.model.DoBirthdayPujaRequest
import com.zallavan.mypocketastrologer.astroveda.model.ProfileData

import kotlinx.coroutines.flow.Flow

interface IProfileRepository {
    suspend fun getProfile(): Flow<DataState<ProfileData>>
    suspend fun doBirthdayPuja(
        request: DoBirthdayPujaRequest,
        purchase: Purchase?,
    ): Flow<DataState<BaseResponse>>
}
