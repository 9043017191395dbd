/*
 * Forwards four repository calls through BaseViewModel's post and posts a SubscriptionViewState
 * for each outcome. Failures are split by kind: feedback gives FeedbackError, the purchase token
 * gives SubscriptionError, and the SKU list and profile give plain Error, so the screen can react
 * to each separately.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.dashboard.fragment

import dagger.hilt.android.lifecycle.HiltViewModel

import com.zallavan.mypocketastrologer.astroveda.base.BaseViewModel
import com.zallavan.mypocketastrologer.astroveda.data.repository.FeedbackRepository
import com.zallavan.mypocketastrologer.astroveda.data.repository.QueryRepository
import com.zallavan.mypocketastrologer.astroveda.data.repository.SplashRepository
import com.zallavan.mypocketastrologer.astroveda.model.AndroidSubscriptionPurchaseRequest
import com.zallavan.mypocketastrologer.astroveda.model.FeedbackRequest

import javax.inject.Inject

/**
 * The subscription screen's calls: the SKU list, the profile, feedback and the subscription
 * purchase token. Loading posts nothing.
 */
@HiltViewModel
class SubscriptionViewModel @Inject constructor(
    var repository: QueryRepository,
    var feedbackRepository: FeedbackRepository,
    var splashRepository: SplashRepository
) : BaseViewModel<SubscriptionViewState>() {

    /**
     * SKUs come from SplashRepository, not the query repository.
     */
    fun getSkuList() = post(
        { splashRepository.getSkuList() }, { SubscriptionViewState.Error(it) }
    ) { SubscriptionViewState.SKUListSuccess(it) }

    fun getProfile() = post(
        { repository.getProfile() }, { SubscriptionViewState.Error(it) }
    ) { SubscriptionViewState.ProfileDetailSuccess(it) }

    /**
     * FeedbackSuccess holds no data; the server's reply is not kept.
     */
    fun sendFeedBack(request: FeedbackRequest) = post(
        { feedbackRepository.sendFeedback(request) }, { SubscriptionViewState.FeedbackError(it) }
    ) { SubscriptionViewState.FeedbackSuccess }

    /**
     * The token goes to QueryRepository's subscription call, and its response is wrapped in
     * AddSubscribedPurchaseTokenSuccess.
     */
    fun addSubscribePurchaseTokenToQuery(request: AndroidSubscriptionPurchaseRequest) = post(
        { repository.sendSubscribePurchaseToken(request) }, { SubscriptionViewState.SubscriptionError(it) }
    ) { SubscriptionViewState.AddSubscribedPurchaseTokenSuccess(it) }
}
