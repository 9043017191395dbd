package com.zallavan.mypocketastrologer.astroveda.ui.horoscope.dailyHoroscope

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.viewModelScope

import com.zallavan.mypocketastrologer.astroveda.base.BaseViewModel
import com.zallavan.mypocketastrologer.astroveda.data.api.DataState
import com.zallavan.mypocketastrologer.astroveda.data.repository.DailyHoroscopeRepository
import com.zallavan.mypocketastrologer.astroveda.data.repository.FeedbackRepository
import com.zallavan.mypocketastrologer.astroveda.data.repository.QueryRepository
import com.zallavan.mypocketastrologer.astroveda.data.repository.SplashRepository
import com.zallavan.mypocketastrologer.astroveda.model.AndroidConsumableRequest
import com.zallavan.mypocketastrologer.astroveda.model.AndroidSubscriptionPurchaseRequest
import com.zallavan.mypocketastrologer.astroveda.model.FeedbackRequest

import javax.inject.Inject

import kotlinx.coroutines.launch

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

    fun postDailyHoroscope(timezone: String) {
        viewModelScope.launch {
            repository.postDailyHoroscope(timezone).collect {
                when (it) {
                    is DataState.Success -> uiState.value = DailyHoroscopeState.Success(it.data)
                    is DataState.Error -> uiState.value =
                        DailyHoroscopeState.Error(it.exception.message!!)
                    is DataState.Loading -> {
                    }
                }
            }
        }
    }

    fun getProfile() {
        viewModelScope.launch {
            queryRepository.getProfile().collect {
                when (it) {
                    is DataState.Success -> uiState.value =
                        DailyHoroscopeState.ProfileDetailSuccess(it.data)
                    is DataState.Error -> uiState.value =
                        DailyHoroscopeState.Error(it.exception.message!!)
                    is DataState.Loading -> {
                    }
                }
            }
        }
    }

    fun getSkuList() {
        viewModelScope.launch {
            splashRepository.getSkuList().collect {
                when (it) {
                    is DataState.Success -> uiState.value =
                        DailyHoroscopeState.SKUListSuccess(it.data)
                    is DataState.Error -> uiState.value =
                        DailyHoroscopeState.Error(it.exception.message!!)
                    is DataState.Loading -> {
                    }
                }
            }
        }
    }

    fun sendFeedBack(request: FeedbackRequest) {
        viewModelScope.launch {
            feedbackRepository.sendFeedback(request).collect {
                when (it) {
                    is DataState.Success -> uiState.value = DailyHoroscopeState.FeedbackSuccess
                    is DataState.Error -> uiState.value =
                        DailyHoroscopeState.Error(it.exception.message!!)
                    is DataState.Loading -> {
                    }
                }
            }
        }
    }

    /**
     * The tip carries no query, so the state gets only the purchase status the server returns.
     */
    fun addConsumablePurchaseTokenToQuery(request: AndroidConsumableRequest) {
        viewModelScope.launch {
            queryRepository.sendConsumablePurchaseToken(request).collect {
                when (it) {
                    is DataState.Success -> uiState.value =
                        DailyHoroscopeState.AddConsumablePurchaseTokenSuccess(it.data.query_purchase_status)
                    is DataState.Error -> uiState.value =
                        DailyHoroscopeState.SubscriptionError(it.exception.message!!)
                    is DataState.Loading -> {
                    }
                }
            }
        }
    }

    fun addSubscribePurchaseTokenToQuery(request: AndroidSubscriptionPurchaseRequest) {
        viewModelScope.launch {
            queryRepository.sendSubscribePurchaseToken(request).collect {
                when (it) {
                    is DataState.Success -> uiState.value =
                        DailyHoroscopeState.AddSubscribedPurchaseTokenSuccess(it.data)
                    is DataState.Error -> uiState.value =
                        DailyHoroscopeState.SubscriptionError(it.exception.message!!)
                    is DataState.Loading -> {
                    }
                }
            }
        }
    }
}
