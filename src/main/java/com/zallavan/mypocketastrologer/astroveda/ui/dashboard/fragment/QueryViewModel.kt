/*
 * Every method hands one repository call to BaseViewModel's post together with two mappers: one
 * turns a failure text into a state, and the other wraps the result. The failure state depends on
 * the group. Placing or asking a query gives QueryError and posts QueryInProgress while it runs,
 * purchase tokens give SubscriptionError, feedback gives FeedbackError, and the rest give Error.
 * Several methods share one repository call and differ only in the success state, so the observer
 * can tell which action finished.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.dashboard.fragment

import com.zallavan.mypocketastrologer.astroveda.base.BaseViewModel
import com.zallavan.mypocketastrologer.astroveda.data.repository.FeedbackRepository
import com.zallavan.mypocketastrologer.astroveda.data.repository.QueryRepository
import com.zallavan.mypocketastrologer.astroveda.data.repository.SplashRepository
import com.zallavan.mypocketastrologer.astroveda.model.AndroidConsumableRequest
import com.zallavan.mypocketastrologer.astroveda.model.AndroidSubscriptionPurchaseRequest
import com.zallavan.mypocketastrologer.astroveda.model.AskWithQueryCreditRequest
import com.zallavan.mypocketastrologer.astroveda.model.FeedbackRequest
import com.zallavan.mypocketastrologer.astroveda.model.HotQuestionQueryPlaceRequest
import com.zallavan.mypocketastrologer.astroveda.model.PlaceQueryWithCreditRequest
import com.zallavan.mypocketastrologer.astroveda.model.QueryDetail
import com.zallavan.mypocketastrologer.astroveda.model.QueryPlaceRequest
import com.zallavan.mypocketastrologer.astroveda.model.RateQueryRequest
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Queries, their purchases, the profile, feedback and in-app messages for the dashboard and the paid
 * report screens. Each call posts one QueryViewState to uiState; Loading posts nothing, except for
 * placing a query, which posts QueryInProgress.
 */
@HiltViewModel
class QueryViewModel @Inject constructor(
    var repository: QueryRepository,
    var feedbackRepository: FeedbackRepository,
    var splashRepository: SplashRepository
) : BaseViewModel<QueryViewState>() {

    /**
     * FeedbackSuccess carries nothing, so the server's reply to feedback is dropped.
     */
    fun sendFeedBack(request: FeedbackRequest) =
        post({ feedbackRepository.sendFeedback(request) }, { QueryViewState.FeedbackError(it) }) { QueryViewState.FeedbackSuccess }

    fun getSkuList() = post({ splashRepository.getSkuList() }, { QueryViewState.Error(it) }) { QueryViewState.SKUListSuccess(it) }

    fun getProfile() = post({ repository.getProfile() }, { QueryViewState.Error(it) }) { QueryViewState.ProfileDetailSuccess(it) }

    /**
     * Same request as getProfile; only the posted state differs, so an observer can handle the two
     * fetches separately.
     */
    fun getViewOnlyProfile() = post({ repository.getProfile() }, { QueryViewState.Error(it) }) { QueryViewState.ViewOnlyProfileDetailSuccess(it) }

    /**
     * page is passed to the repository unchanged.
     */
    fun getQueryHistories(page: Int) = post({ repository.getQueryHistories(page) }, { QueryViewState.Error(it) }) { QueryViewState.GetQuerySuccess(it) }

    fun placeQuery(request: QueryPlaceRequest) = post(
        { repository.placeQuery(request) }, { QueryViewState.QueryError(it) }, QueryViewState.QueryInProgress
    ) { QueryViewState.PlaceQuerySuccess(it) }

    /**
     * Same request as placeQuery; PlaceOfferQuerySuccess marks it as the offer path.
     */
    fun placeOfferQuery(request: QueryPlaceRequest) = post(
        { repository.placeQuery(request) }, { QueryViewState.QueryError(it) }, QueryViewState.QueryInProgress
    ) { QueryViewState.PlaceOfferQuerySuccess(it) }

    fun placeHotQuestionQuery(request: HotQuestionQueryPlaceRequest) = post(
        { repository.placeHotQuestionQuery(request) }, { QueryViewState.QueryError(it) }, QueryViewState.QueryInProgress
    ) { QueryViewState.PlaceQuerySuccess(it) }

    /**
     * Credited and credit-based asks both end in AskQuerySuccess.
     */
    fun placeCreditedQuery(request: PlaceQueryWithCreditRequest) = post(
        { repository.placeQueryWithCredit(request) }, { QueryViewState.QueryError(it) }, QueryViewState.QueryInProgress
    ) { QueryViewState.AskQuerySuccess(it) }

    fun askQueryWithCredit(request: AskWithQueryCreditRequest) = post(
        { repository.askQueryWithCredit(request) }, { QueryViewState.QueryError(it) }, QueryViewState.QueryInProgress
    ) { QueryViewState.AskQuerySuccess(it) }

    fun addConsumablePurchaseTokenToQuery(request: AndroidConsumableRequest) = post(
        { repository.sendConsumablePurchaseToken(request) }, { QueryViewState.SubscriptionError(it) }
    ) { QueryViewState.AddConsumablePurchaseTokenSuccess(it) }

    /**
     * Uses the repository's non-query token call and its own success state, while failures share
     * SubscriptionError with the query purchase.
     */
    fun addConsumablePurchaseTokenForNonQuery(request: AndroidConsumableRequest) = post(
        { repository.sendNonQueryConsumablePurchaseToken(request) }, { QueryViewState.SubscriptionError(it) }
    ) { QueryViewState.AddNonQuerySubscribedPurchaseTokenSuccess(it) }

    fun addSubscribePurchaseTokenToQuery(request: AndroidSubscriptionPurchaseRequest) = post(
        { repository.sendSubscribePurchaseToken(request) }, { QueryViewState.SubscriptionError(it) }
    ) { QueryViewState.AddSubscribedPurchaseTokenSuccess(it) }

    /**
     * queryId passes straight to the repository, and its result arrives as SkuByQueryIdSuccess.
     */
    fun getSkuByQueryId(queryId: Int) = post({ repository.getSkuByQueryId(queryId) }, { QueryViewState.Error(it) }) { QueryViewState.SkuByQueryIdSuccess(it) }

    /**
     * queryDetail and position are not sent; they come back in RateQuerySuccess so the screen can
     * update that row.
     */
    fun rateAnswer(request: RateQueryRequest, queryDetail: QueryDetail, position: Int) =
        post({ repository.rateAnswer(request) }, { QueryViewState.Error(it) }) { QueryViewState.RateQuerySuccess(queryDetail, position) }

    /**
     * Only id is sent; position returns in DeleteQuerySuccess so the screen can remove that row.
     */
    fun deleteQuery(id: Int, position: Int) = post({ repository.deleteQuery(id) }, { QueryViewState.Error(it) }) { QueryViewState.DeleteQuerySuccess(position) }

    fun getInAppMessagesList() = post({ splashRepository.getInAppMessageList() }, { QueryViewState.Error(it) }) { QueryViewState.InAppMessageListSuccess(it) }

    /**
     * The third argument is fixed to "android-pro"; id and action pass through as given.
     */
    fun respondInAppMessage(id: Int, action: String) =
        post({ splashRepository.getInAppMessageAction(id, action, "android-pro") }, { QueryViewState.Error(it) }) { QueryViewState.InAppMessageRespondSuccess(it) }
}
