/*
 * Contract implemented by HoroscopeRepository: two calls with no arguments that return flows of
 * DataState, one for the weekly horoscope and one for profile data.
 */
package com.zallavan.mypocketastrologer.astroveda.data.repository

import com.zallavan.mypocketastrologer.astroveda.data.api.DataState
import com.zallavan.mypocketastrologer.astroveda.model.GetWeeklyHoroscopeResponse
import com.zallavan.mypocketastrologer.astroveda.model.ProfileData

import kotlinx.coroutines.flow.Flow

interface IHoroscopeRepository {
    suspend fun getHoroscope(): Flow<DataState<GetWeeklyHoroscopeResponse>>
    suspend fun getProfile(): Flow<DataState<ProfileData>>
}
