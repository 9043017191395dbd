/*
 * Fetches transit data for a timezone through the inherited apiCall helper, giving it the injected
 * Retrofit instance, the getTransits request and a mapper that returns its input unchanged.
 */
package com.zallavan.mypocketastrologer.astroveda.data.repository

import com.zallavan.mypocketastrologer.astroveda.data.api.ApiService
import com.zallavan.mypocketastrologer.astroveda.data.api.BaseApiResponse
import com.zallavan.mypocketastrologer.astroveda.data.api.DataState
import com.zallavan.mypocketastrologer.astroveda.model.TransitsResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import retrofit2.Retrofit

/**
 * The class name is spelt as TransitsViewModel_Factory names it.
 */
class TransitsRespository @Inject constructor(
    private val apiService: ApiService,
    private val retrofit: Retrofit
) : BaseApiResponse(), ITransitsRepository {

    /**
     * The timezone string is forwarded exactly as given, without validation or formatting here.
     */
    override suspend fun getTransit(timezone: String): Flow<DataState<TransitsResponse>> =
        apiCall(retrofit, { apiService.getTransits(timezone) }) { it }
}
