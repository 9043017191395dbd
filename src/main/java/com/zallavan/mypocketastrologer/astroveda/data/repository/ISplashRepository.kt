/*
 * Declares lookups for country, profile, pending birthday puja, SKU list and in-app messages, plus
 * reporting an action taken on an in-app message. Every call is suspend and hands back a Flow of
 * DataState.
 */
package com.zallavan.mypocketastrologer.astroveda.data.repository

import com.zallavan.mypocketastrologer.astroveda.data.api.DataState
import com.zallavan.mypocketastrologer.astroveda.model.CountryData
import com.zallavan.mypocketastrologer.astroveda.model.InAppMessageResponse
import com.zallavan.mypocketastrologer.astroveda.model.PendingBirthdayPujaModel
import com.zallavan.mypocketastrologer.astroveda.model.ProfileData
import com.zallavan.mypocketastrologer.astroveda.model.SKUListResponse
import kotlinx.coroutines.flow.Flow

interface ISplashRepository {


    suspend fun getCountry(): Flow<DataState<CountryData>>

    suspend fun getProfileDetail(): Flow<DataState<ProfileData>>
    suspend fun getPujaDetail(): Flow<DataState<PendingBirthdayPujaModel>>
    suspend fun getSkuList(): Flow<DataState<SKUListResponse>>
    suspend fun getInAppMessageList(): Flow<DataState<InAppMessageResponse>>

    /**
     * The id, action and device type are passed as given, and the outcome comes back only as a
     * String.
     */
    suspend fun getInAppMessageAction(id: Int, action: String, device_type: String) : Flow<DataState<String>>

}
