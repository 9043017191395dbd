package com.zallavan.mypocketastrologer.astroveda.ui.transits

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.viewModelScope

import com.zallavan.mypocketastrologer.astroveda.base.BaseViewModel
import com.zallavan.mypocketastrologer.astroveda.data.api.DataState
import com.zallavan.mypocketastrologer.astroveda.data.repository.FeedbackRepository
import com.zallavan.mypocketastrologer.astroveda.data.repository.TransitsRespository
import com.zallavan.mypocketastrologer.astroveda.data.repository.QueryRepository
import com.zallavan.mypocketastrologer.astroveda.data.repository.SplashRepository
import com.zallavan.mypocketastrologer.astroveda.model.AndroidConsumableRequest
import com.zallavan.mypocketastrologer.astroveda.model.AndroidSubscriptionPurchaseRequest
import com.zallavan.mypocketastrologer.astroveda.model.FeedbackRequest

import javax.inject.Inject

import kotlinx.coroutines.launch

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

    fun getTransit(timezone: String) {
        viewModelScope.launch {
            repository.getTransit(timezone).collect {
                when (it) {
                    is DataState.Success -> uiState.value =
                        TransitsState.Success(it.data)
                    is DataState.Error -> uiState.value =
                        TransitsState.Error(it.exception.message!!)
                    is DataState.Loading -> uiState.value = TransitsState.LoadingNotification
                }
            }
        }
    }

    fun getProfile() {
        viewModelScope.launch {
            queryRepository.getProfile().collect {
                when (it) {
                    is DataState.Success -> uiState.value =
                        TransitsState.ProfileDetailSuccess(it.data)
                    is DataState.Error -> uiState.value =
                        TransitsState.Error(it.exception.message!!)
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
                    is DataState.Success -> uiState.value = TransitsState.SKUListSuccess(it.data)
                    is DataState.Error -> uiState.value =
                        TransitsState.Error(it.exception.message!!)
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
                    is DataState.Success -> uiState.value = TransitsState.FeedbackSuccess
                    is DataState.Error -> uiState.value =
                        TransitsState.FeedbackError(it.exception.message!!)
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
                        TransitsState.AddConsumablePurchaseTokenSuccess(it.data)
                    is DataState.Error -> uiState.value =
                        TransitsState.SubscriptionError(it.exception.message!!)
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
                        TransitsState.AddSubscribedPurchaseTokenSuccess(it.data)
                    is DataState.Error -> uiState.value =
                        TransitsState.SubscriptionError(it.exception.message!!)
                    is DataState.Loading -> {
                    }
                }
            }
        }
    }
}
