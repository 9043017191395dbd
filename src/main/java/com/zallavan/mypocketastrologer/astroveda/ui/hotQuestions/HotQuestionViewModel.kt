/*
 * Sends each call through BaseViewModel's post to one of four repositories and posts a
 * HotQuestionState for its outcome. The list comes from HotQuestionRepository, the profile and
 * purchase tokens from QueryRepository, SKUs from SplashRepository and feedback from
 * FeedbackRepository. Failures are split into FeedbackError for feedback, SubscriptionError for
 * purchase tokens and Error for the rest.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.hotQuestions

import dagger.hilt.android.lifecycle.HiltViewModel

import com.zallavan.mypocketastrologer.astroveda.base.BaseViewModel
import com.zallavan.mypocketastrologer.astroveda.data.repository.FeedbackRepository
import com.zallavan.mypocketastrologer.astroveda.data.repository.HotQuestionRepository
import com.zallavan.mypocketastrologer.astroveda.data.repository.QueryRepository
import com.zallavan.mypocketastrologer.astroveda.data.repository.SplashRepository
import com.zallavan.mypocketastrologer.astroveda.model.AndroidConsumableRequest
import com.zallavan.mypocketastrologer.astroveda.model.AndroidSubscriptionPurchaseRequest
import com.zallavan.mypocketastrologer.astroveda.model.FeedbackRequest

import javax.inject.Inject

/**
 * The hot-question list, and for its detail screen the profile, SKU list, feedback and purchase
 * tokens. Only the list posts LoadingNotification; other Loading emissions leave uiState unchanged.
 */
@HiltViewModel
class HotQuestionViewModel @Inject constructor(
    var repository: HotQuestionRepository,
    var queryRepository: QueryRepository,
    var splashRepository: SplashRepository,
    var feedbackRepository: FeedbackRepository
) : BaseViewModel<HotQuestionState>() {

    /**
     * The fixed argument "android-pro" is passed to the repository, and LoadingNotification is the
     * state posted while the call is loading.
     */
    fun hotQuestion() = post(
        { repository.getHotQuestion("android-pro") }, { HotQuestionState.Error(it) }, HotQuestionState.LoadingNotification
    ) { HotQuestionState.HotQuestionSuccess(it) }

    fun getProfile() = post(
        { queryRepository.getProfile() }, { HotQuestionState.Error(it) }
    ) { HotQuestionState.ProfileDetailSuccess(it) }

    /**
     * SKUs come from SplashRepository.
     */
    fun getSkuList() = post(
        { splashRepository.getSkuList() }, { HotQuestionState.Error(it) }
    ) { HotQuestionState.SKUListSuccess(it) }

    /**
     * FeedbackSuccess carries no data from the reply.
     */
    fun sendFeedBack(request: FeedbackRequest) = post(
        { feedbackRepository.sendFeedback(request) }, { HotQuestionState.FeedbackError(it) }
    ) { HotQuestionState.FeedbackSuccess }

    /**
     * Consumable and subscription tokens go to different QueryRepository calls but share
     * SubscriptionError on failure.
     */
    fun addConsumablePurchaseTokenToQuery(request: AndroidConsumableRequest) = post(
        { queryRepository.sendConsumablePurchaseToken(request) }, { HotQuestionState.SubscriptionError(it) }
    ) { HotQuestionState.AddConsumablePurchaseTokenSuccess(it) }

    fun addSubscribePurchaseTokenToQuery(request: AndroidSubscriptionPurchaseRequest) = post(
        { queryRepository.sendSubscribePurchaseToken(request) }, { HotQuestionState.SubscriptionError(it) }
    ) { HotQuestionState.AddSubscribedPurchaseTokenSuccess(it) }
}
