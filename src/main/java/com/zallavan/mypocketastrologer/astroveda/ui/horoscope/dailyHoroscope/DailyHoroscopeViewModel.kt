/*
 * Forwards each call through BaseViewModel's post to one of four repositories and posts a
 * DailyHoroscopeState for its outcome. The horoscope comes from DailyHoroscopeRepository, the
 * profile and purchase tokens from QueryRepository, SKUs from SplashRepository and feedback from
 * FeedbackRepository. Purchase-token failures post SubscriptionError; every other failure posts
 * Error.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.horoscope.dailyHoroscope

import dagger.hilt.android.lifecycle.HiltViewModel

import com.zallavan.mypocketastrologer.astroveda.base.BaseViewModel
import com.zallavan.mypocketastrologer.astroveda.data.repository.DailyHoroscopeRepository
import com.zallavan.mypocketastrologer.astroveda.data.repository.FeedbackRepository
import com.zallavan.mypocketastrologer.astroveda.data.repository.QueryRepository
import com.zallavan.mypocketastrologer.astroveda.data.repository.SplashRepository
import com.zallavan.mypocketastrologer.astroveda.model.AndroidConsumableRequest
import com.zallavan.mypocketastrologer.astroveda.model.AndroidSubscriptionPurchaseRequest
import com.zallavan.mypocketastrologer.astroveda.model.FeedbackRequest

import javax.inject.Inject

/**
 * The daily horoscope and, for its two pages, the profile, SKU list, feedback and the purchase
 * tokens of a tip or a subscription. Loading emissions leave uiState unchanged.
 */
@HiltViewModel
class DailyHoroscopeViewModel @Inject constructor(
    var repository: DailyHoroscopeRepository,
    var queryRepository: QueryRepository,
    var splashRepository: SplashRepository,
    var feedbackRepository: FeedbackRepository
) : BaseViewModel<DailyHoroscopeState>() {

    /**
     * timezone is passed to the repository as given, and the result is posted as Success.
     */
    fun postDailyHoroscope(timezone: String) = post(
        { repository.postDailyHoroscope(timezone) }, { DailyHoroscopeState.Error(it) }
    ) { DailyHoroscopeState.Success(it) }

    /**
     * The profile comes from QueryRepository, not the horoscope repository.
     */
    fun getProfile() = post(
        { queryRepository.getProfile() }, { DailyHoroscopeState.Error(it) }
    ) { DailyHoroscopeState.ProfileDetailSuccess(it) }

    /**
     * The SKU list comes from SplashRepository and is posted as SKUListSuccess.
     */
    fun getSkuList() = post(
        { splashRepository.getSkuList() }, { DailyHoroscopeState.Error(it) }
    ) { DailyHoroscopeState.SKUListSuccess(it) }

    /**
     * A failed feedback posts the same Error as a failed horoscope; FeedbackSuccess carries no
     * data.
     */
    fun sendFeedBack(request: FeedbackRequest) = post(
        { feedbackRepository.sendFeedback(request) }, { DailyHoroscopeState.Error(it) }
    ) { DailyHoroscopeState.FeedbackSuccess }

    /**
     * The tip carries no query, so the state gets only the purchase status the server returns.
     */
    fun addConsumablePurchaseTokenToQuery(request: AndroidConsumableRequest) = post(
        { queryRepository.sendConsumablePurchaseToken(request) }, { DailyHoroscopeState.SubscriptionError(it) }
    ) { DailyHoroscopeState.AddConsumablePurchaseTokenSuccess(it.query_purchase_status) }

    /**
     * Unlike the tip, the whole subscription response goes into the success state.
     */
    fun addSubscribePurchaseTokenToQuery(request: AndroidSubscriptionPurchaseRequest) = post(
        { queryRepository.sendSubscribePurchaseToken(request) }, { DailyHoroscopeState.SubscriptionError(it) }
    ) { DailyHoroscopeState.AddSubscribedPurchaseTokenSuccess(it) }
}
