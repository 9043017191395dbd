/*
 * Declares the data contract for queries: listing past queries by page, and placing or asking
 * queries by plain, credit, hot-question or paid routes. It also covers ordering a birthday puja,
 * reporting billing purchase tokens, rating, deleting and profile lookups. Every method returns a
 * Flow of DataState, so callers collect the flow and react to each state it emits rather than
 * receiving a value directly.
 */
package com.zallavan.mypocketastrologer.astroveda.data.repository

import com.android.billingclient.api.Purchase
import com.zallavan.mypocketastrologer.astroveda.data.api.DataState
import com.zallavan.mypocketastrologer.astroveda.model.AndroidConsumableRequest
import com.zallavan.mypocketastrologer.astroveda.model.AndroidSubscriptionPurchaseRequest
import com.zallavan.mypocketastrologer.astroveda.model.AndroidSubscriptionPurchaseResponse
import com.zallavan.mypocketastrologer.astroveda.model.AskQuery
import com.zallavan.mypocketastrologer.astroveda.model.AskWithQueryCreditRequest
import com.zallavan.mypocketastrologer.astroveda.model.BaseResponse
import com.zallavan.mypocketastrologer.astroveda.model.DoBirthdayPujaRequest
import com.zallavan.mypocketastrologer.astroveda.model.GetQueriesResponse
import com.zallavan.mypocketastrologer.astroveda.model.HotQuestionQueryPlaceRequest
import com.zallavan.mypocketastrologer.astroveda.model.PlaceQueryWithCreditRequest
import com.zallavan.mypocketastrologer.astroveda.model.ProfileData
import com.zallavan.mypocketastrologer.astroveda.model.QueryDetail
import com.zallavan.mypocketastrologer.astroveda.model.QueryPlaceRequest
import com.zallavan.mypocketastrologer.astroveda.model.RateQueryRequest
import com.zallavan.mypocketastrologer.astroveda.model.SkuByQueryIdResponse
import kotlinx.coroutines.flow.Flow

interface IQueryRepository {

    /**
     * A suspend function here must be called from a coroutine to obtain the Flow, and the Flow
     * itself must still be collected separately.
     */
    suspend fun getQueryHistories(page : Int): Flow<DataState<GetQueriesResponse>>

    /**
     * The three place methods share one result type, QueryDetail, and differ only in the request
     * class they accept; none of them takes a Purchase.
     */
    fun placeQuery(query: QueryPlaceRequest): Flow<DataState<QueryDetail>>
    fun placeQueryWithCredit(query: PlaceQueryWithCreditRequest): Flow<DataState<QueryDetail>>
    fun placeHotQuestionQuery(query: HotQuestionQueryPlaceRequest): Flow<DataState<QueryDetail>>

    /**
     * The Purchase is nullable, so callers may pass null when no billing purchase object is at
     * hand.
     */
    suspend fun askPaidQuery(request: AskQuery, purchase: Purchase?)
        : Flow<DataState<QueryDetail>>


    /**
     * This has the same parameters and result as askPaidQuery but is not declared suspend, so it
     * can be called from ordinary code; only collecting the returned Flow needs a coroutine.
     */
    fun askPaidQuery2(query: AskQuery, purchase: Purchase?)
        : Flow<DataState<QueryDetail>>


    suspend fun doBirthdayPuja(request: DoBirthdayPujaRequest, purchase: Purchase?)
        : Flow<DataState<BaseResponse>>


    /**
     * Unlike the paid variants, this takes no Purchase argument.
     */
    suspend fun askQueryWithCredit(request: AskWithQueryCreditRequest)
        : Flow<DataState<QueryDetail>>


    /**
     * Consumable and subscription tokens yield an AndroidSubscriptionPurchaseResponse. The non-query
     * consumable variant yields only a String.
     */
    fun sendConsumablePurchaseToken(query: AndroidConsumableRequest): Flow<DataState<AndroidSubscriptionPurchaseResponse>>
    fun sendNonQueryConsumablePurchaseToken(query: AndroidConsumableRequest): Flow<DataState<String>>
    fun sendSubscribePurchaseToken(query: AndroidSubscriptionPurchaseRequest): Flow<DataState<AndroidSubscriptionPurchaseResponse>>

    /**
     * The query is identified by an integer id, the same key that deleteQuery takes.
     */
    fun getSkuByQueryId(queryId: Int): Flow<DataState<SkuByQueryIdResponse>>

    suspend fun rateAnswer(queryRate: RateQueryRequest): Flow<DataState<String>>

    suspend fun deleteQuery(id: Int): Flow<DataState<String>>

    suspend fun getProfile(): Flow<DataState<ProfileData>>
}
