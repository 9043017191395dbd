/*
 * Fetches the daily quote by passing the injected Retrofit instance, the getTodaysQuote request
 * and a pass-through mapper to the inherited apiCall helper.
 */
package com.zallavan.mypocketastrologer.astroveda.data.repository

import com.zallavan.mypocketastrologer.astroveda.data.api.ApiService
import com.zallavan.mypocketastrologer.astroveda.data.api.BaseApiResponse
import com.zallavan.mypocketastrologer.astroveda.data.api.DataState
import com.zallavan.mypocketastrologer.astroveda.model.QuoteModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import retrofit2.Retrofit

class QuotesRepository @Inject constructor(
    private val apiService: ApiService,
    private val retrofit: Retrofit
) : BaseApiResponse(), IQuotesRepository {

    /**
     * Takes no input and holds no cache of its own.
     */
    override suspend fun getQuotes(): Flow<DataState<QuoteModel>> =
        apiCall(retrofit, { apiService.getTodaysQuote() }) { it }
}
