package com.zallavan.mypocketastrologer.astroveda.ui.hotQuestions

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.viewModelScope

import com.zallavan.mypocketastrologer.astroveda.base.BaseViewModel
import com.zallavan.mypocketastrologer.astroveda.data.api.DataState
import com.zallavan.mypocketastrologer.astroveda.data.repository.FeedbackRepository
import com.zallavan.mypocketastrologer.astroveda.data.repository.HotQuestionRepository
import com.zallavan.mypocketastrologer.astroveda.data.repository.QueryRepository
import com.zallavan.mypocketastrologer.astroveda.data.repository.SplashRepository
import com.zallavan.mypocketastrologer.astroveda.model.AndroidConsumableRequest
import com.zallavan.mypocketastrologer.astroveda.model.AndroidSubscriptionPurchaseRequest
import com.zallavan.mypocketastrologer.astroveda.model.FeedbackRequest

import javax.inject.Inject

import kotlinx.coroutines.launch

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

    fun hotQuestion() {
        viewModelScope.launch {
            repository.getHotQuestion("android-pro").collect {
                when (it) {
                    is DataState.Success -> uiState.value =
                        HotQuestionState.HotQuestionSuccess(it.data)
                    is DataState.Error -> uiState.value =
                        HotQuestionState.Error(it.exception.message!!)
                    is DataState.Loading -> uiState.value = HotQuestionState.LoadingNotification
                }
            }
        }
    }

    fun getProfile() {
        viewModelScope.launch {
            queryRepository.getProfile().collect {
                when (it) {
                    is DataState.Success -> uiState.value =
                        HotQuestionState.ProfileDetailSuccess(it.data)
                    is DataState.Error -> uiState.value =
                        HotQuestionState.Error(it.exception.message!!)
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
                    is DataState.Success -> uiState.value = HotQuestionState.SKUListSuccess(it.data)
                    is DataState.Error -> uiState.value =
                        HotQuestionState.Error(it.exception.message!!)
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
                    is DataState.Success -> uiState.value = HotQuestionState.FeedbackSuccess
                    is DataState.Error -> uiState.value =
                        HotQuestionState.FeedbackError(it.exception.message!!)
                    is DataState.Loading -> {
                    }
                }
            }
        }
    }

    fun addConsumablePurchaseTokenToQuery(request: AndroidConsumableRequest) {
        viewModelScope.launch {
            queryRepository.sendConsumablePurchaseToken(request).collect {
                when (it) {
                    is DataState.Success -> uiState.value =
                        HotQuestionState.AddConsumablePurchaseTokenSuccess(it.data)
                    is DataState.Error -> uiState.value =
                        HotQuestionState.SubscriptionError(it.exception.message!!)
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
                        HotQuestionState.AddSubscribedPurchaseTokenSuccess(it.data)
                    is DataState.Error -> uiState.value =
                        HotQuestionState.SubscriptionError(it.exception.message!!)
                    is DataState.Loading -> {
                    }
                }
            }
        }
    }
}
