/*
 * Feeds the transit screens one TransitsState stream from four Hilt-injected repositories through
 * BaseViewModel.post. Failures fall into three states: Error for the reads, FeedbackError for
 * feedback, and SubscriptionError for both purchase token sends. A screen handling
 * SubscriptionError therefore can't tell which token send failed.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.transits

import dagger.hilt.android.lifecycle.HiltViewModel

import com.zallavan.mypocketastrologer.astroveda.base.BaseViewModel
import com.zallavan.mypocketastrologer.astroveda.data.repository.FeedbackRepository
import com.zallavan.mypocketastrologer.astroveda.data.repository.TransitsRespository
import com.zallavan.mypocketastrologer.astroveda.data.repository.QueryRepository
import com.zallavan.mypocketastrologer.astroveda.data.repository.SplashRepository
import com.zallavan.mypocketastrologer.astroveda.model.AndroidConsumableRequest
import com.zallavan.mypocketastrologer.astroveda.model.AndroidSubscriptionPurchaseRequest
import com.zallavan.mypocketastrologer.astroveda.model.FeedbackRequest

import javax.inject.Inject

/**
 * The transits, and for the transit detail screen the profile, SKU list, feedback and purchase
 * tokens. Only getTransit posts LoadingNotification; other Loading emissions leave uiState
 * unchanged.
 */
@HiltViewModel
class TransitsViewModel @Inject constructor(
    var repository: TransitsRespository,
    var queryRepository: QueryRepository,
    var splashRepository: SplashRepository,
    var feedbackRepository: FeedbackRepository
) : BaseViewModel<TransitsState>() {

    /**
     * Passing LoadingNotification before the trailing lambda is what gives this call a loading
     * state. The timezone string goes to the repository unchanged.
     */
    fun getTransit(timezone: String) = post(
        { repository.getTransit(timezone) }, { TransitsState.Error(it) }, TransitsState.LoadingNotification
    ) { TransitsState.Success(it) }

    /**
     * The profile comes from QueryRepository, not from a profile repository, and it posts
     * ProfileDetailSuccess.
     */
    fun getProfile() = post(
        { queryRepository.getProfile() }, { TransitsState.Error(it) }
    ) { TransitsState.ProfileDetailSuccess(it) }

    fun getSkuList() = post({ splashRepository.getSkuList() }, { TransitsState.Error(it) }) { TransitsState.SKUListSuccess(it) }

    /**
     * FeedbackSuccess carries nothing, so the repository's result is dropped.
     */
    fun sendFeedBack(request: FeedbackRequest) = post(
        { feedbackRepository.sendFeedback(request) }, { TransitsState.FeedbackError(it) }
    ) { TransitsState.FeedbackSuccess }

    /**
     * Both token sends go to QueryRepository and differ only in the request type and the success
     * state.
     */
    fun addConsumablePurchaseTokenToQuery(request: AndroidConsumableRequest) = post(
        { queryRepository.sendConsumablePurchaseToken(request) }, { TransitsState.SubscriptionError(it) }
    ) { TransitsState.AddConsumablePurchaseTokenSuccess(it) }

    fun addSubscribePurchaseTokenToQuery(request: AndroidSubscriptionPurchaseRequest) = post(
        { queryRepository.sendSubscribePurchaseToken(request) }, { TransitsState.SubscriptionError(it) }
    ) { TransitsState.AddSubscribedPurchaseTokenSuccess(it) }
}
