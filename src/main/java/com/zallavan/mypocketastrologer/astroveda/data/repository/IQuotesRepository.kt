/*
 * Declares a single suspend source of quotes, returned as a Flow of DataState wrapping a
 * QuoteModel.
 */
package com.zallavan.mypocketastrologer.astroveda.data.repository

import com.zallavan.mypocketastrologer.astroveda.data.api.DataState
import com.zallavan.mypocketastrologer.astroveda.model.QuoteModel
import kotlinx.coroutines.flow.Flow

interface IQuotesRepository {

    suspend fun getQuotes(): Flow<DataState<QuoteModel>>

}
