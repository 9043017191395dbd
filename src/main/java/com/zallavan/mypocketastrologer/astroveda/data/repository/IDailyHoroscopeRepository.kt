/*
 * Declares a call that posts the caller's timezone string and returns a flow of DataState carrying
 * the daily horoscope response.
 */
package com.zallavan.mypocketastrologer.astroveda.data.repository

import com.zallavan.mypocketastrologer.astroveda.data.api.DataState
import com.zallavan.mypocketastrologer.astroveda.model.DailyHoroscopeResponse

import kotlinx.coroutines.flow.Flow

interface IDailyHoroscopeRepository {
    suspend fun postDailyHoroscope(timezone: String): Flow<DataState<DailyHoroscopeResponse>>
}
