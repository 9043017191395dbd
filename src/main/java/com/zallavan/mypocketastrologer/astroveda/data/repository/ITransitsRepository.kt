/*
 * Declares one suspend call that fetches transit data for a given timezone string, returned as a
 * Flow of DataState.
 */
package com.zallavan.mypocketastrologer.astroveda.data.repository

import com.zallavan.mypocketastrologer.astroveda.data.api.DataState
import com.zallavan.mypocketastrologer.astroveda.model.TransitsResponse
import kotlinx.coroutines.flow.Flow

interface ITransitsRepository {

    suspend fun getTransit(timezone: String): Flow<DataState<TransitsResponse>>

}
