/*
 * Turns each query, purchase and profile operation of IQueryRepository into one ApiService request
 * run through the inherited apiCall helper. Each call hands apiCall the injected Retrofit
 * instance, a lambda that issues the request, and a trailing lambda that maps the result. No state
 * is kept between calls beyond the two injected collaborators, so the methods can be called in any
 * order. Most mappers pass their input through unchanged. The non-query token, rating and delete
 * calls return the fixed string Success instead, which discards whatever value they receive.
 */
package com.zallavan.mypocketastrologer.astroveda.data.repository

import com.android.billingclient.api.Purchase
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.data.api.ApiService
import com.zallavan.mypocketastrologer.astroveda.data.api.BaseApiResponse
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
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import retrofit2.Retrofit

class QueryRepository @Inject constructor(
    private val apiService: ApiService,
    private val retrofit: Retrofit
) : BaseApiResponse(), IQueryRepository {

    /**
     * The page number is forwarded as given, with no range check here, so zero or negative values
     * reach the endpoint unchanged.
     */
    override suspend fun getQueryHistories(page: Int): Flow<DataState<GetQueriesResponse>> =
        apiCall(retrofit, { apiService.getQueries(page) }) { it }

    override fun placeQuery(query: QueryPlaceRequest): Flow<DataState<QueryDetail>> =
        apiCall(retrofit, { apiService.placeQuery(query) }) { it }

    override fun placeQueryWithCredit(query: PlaceQueryWithCreditRequest): Flow<DataState<QueryDetail>> =
        apiCall(retrofit, { apiService.placeQueryWithCredit(query) }) { it }

    override fun placeHotQuestionQuery(query: HotQuestionQueryPlaceRequest): Flow<DataState<QueryDetail>> =
        apiCall(retrofit, { apiService.placeHotQuestionQuery(query) }) { it }

    /**
     * Sends only the request object to askQuery, the same endpoint askPaidQuery2 uses; the two
     * differ here only in that this one is suspending.
     */
    override suspend fun askPaidQuery(request: AskQuery, purchase: Purchase?): Flow<DataState<QueryDetail>> =
        apiCall(retrofit, { apiService.askQuery(request) }) { it }

    override fun askPaidQuery2(query: AskQuery, purchase: Purchase?): Flow<DataState<QueryDetail>> =
        apiCall(retrofit, { apiService.askQuery(query) }) { it }

    override suspend fun doBirthdayPuja(request: DoBirthdayPujaRequest, purchase: Purchase?): Flow<DataState<BaseResponse>> =
        apiCall(retrofit, { apiService.doBirthdayPuja(request) }) { it }

    override suspend fun askQueryWithCredit(request: AskWithQueryCreditRequest): Flow<DataState<QueryDetail>> =
        apiCall(retrofit, { apiService.askQueryWithCredit(request) }) { it }

    override fun sendConsumablePurchaseToken(query: AndroidConsumableRequest): Flow<DataState<AndroidSubscriptionPurchaseResponse>> =
        apiCall(retrofit, { apiService.sendConsumablePurchaseToken(query) }) { it }

    /**
     * The trailing lambda ignores its input and returns Success, so callers get that constant in
     * place of the endpoint's value.
     */
    override fun sendNonQueryConsumablePurchaseToken(query: AndroidConsumableRequest): Flow<DataState<String>> =
        apiCall(retrofit, { apiService.sendNonQueryConsumablePurchaseToken(query) }) { "Success" }

    override fun sendSubscribePurchaseToken(query: AndroidSubscriptionPurchaseRequest): Flow<DataState<AndroidSubscriptionPurchaseResponse>> =
        apiCall(retrofit, { apiService.sendSubscribePurchaseToken(query) }) { it }

    override fun getSkuByQueryId(queryId: Int): Flow<DataState<SkuByQueryIdResponse>> =
        apiCall(retrofit, { apiService.getSkuByQueryId(queryId) }) { it }

    /**
     * The id is read from the request and also sent alongside it, so the request's own id must
     * name the query being rated.
     */
    override suspend fun rateAnswer(queryRate: RateQueryRequest): Flow<DataState<String>> =
        apiCall(retrofit, { apiService.rateAnswer(queryRate.id, queryRate) }) { "Success" }

    /**
     * As with the other Success mappers, nothing from the delete response reaches the caller.
     */
    override suspend fun deleteQuery(id: Int): Flow<DataState<String>> =
        apiCall(retrofit, { apiService.deleteQuery(id) }) { "Success" }

    override suspend fun getProfile(): Flow<DataState<ProfileData>> =
        apiCall(retrofit, {
            // The advertising id is read from preferences inside the request lambda, so it is
            // fetched each time that lambda runs, not when getProfile builds the Flow; the default
            // given here is used when the key is absent.
            apiService.getProfileDetail(PreferencesHelper.preferences.getString("_advertising_id", "")!!)
        }) { it }
}
