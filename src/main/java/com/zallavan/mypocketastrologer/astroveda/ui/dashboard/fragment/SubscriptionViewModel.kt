package com.zallavan.mypocketastrologer.astroveda.ui.dashboard.fragment

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.viewModelScope

import com.zallavan.mypocketastrologer.astroveda.base.BaseViewModel
import com.zallavan.mypocketastrologer.astroveda.data.api.DataState
import com.zallavan.mypocketastrologer.astroveda.data.repository.FeedbackRepository
import com.zallavan.mypocketastrologer.astroveda.data.repository.QueryRepository
import com.zallavan.mypocketastrologer.astroveda.data.repository.SplashRepository
import com.zallavan.mypocketastrologer.astroveda.model.AndroidSubscriptionPurchaseRequest
import com.zallavan.mypocketastrologer.astroveda.model.FeedbackRequest

import javax.inject.Inject

import kotlinx.coroutines.launch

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

    fun getSkuList() {
        viewModelScope.launch {
            splashRepository.getSkuList().collect {
                when (it) {
                    is DataState.Success -> uiState.value = SubscriptionViewState.SKUListSuccess(it.data)
                    is DataState.Error -> uiState.value = SubscriptionViewState.Error(it.exception.message!!)
                    is DataState.Loading -> {
                    }
                }
            }
        }
    }

    fun getProfile() {
        viewModelScope.launch {
            repository.getProfile().collect {
                when (it) {
                    is DataState.Success -> uiState.value = SubscriptionViewState.ProfileDetailSuccess(it.data)
                    is DataState.Error -> uiState.value = SubscriptionViewState.Error(it.exception.message!!)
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
                    is DataState.Success -> uiState.value = SubscriptionViewState.FeedbackSuccess
                    is DataState.Error -> uiState.value = SubscriptionViewState.FeedbackError(it.exception.message!!)
                    is DataState.Loading -> {
                    }
                }
            }
        }
    }

    fun addSubscribePurchaseTokenToQuery(request: AndroidSubscriptionPurchaseRequest) {
        viewModelScope.launch {
            repository.sendSubscribePurchaseToken(request).collect {
                when (it) {
                    is DataState.Success -> uiState.value =
                        SubscriptionViewState.AddSubscribedPurchaseTokenSuccess(it.data)
                    is DataState.Error -> uiState.value =
                        SubscriptionViewState.SubscriptionError(it.exception.message!!)
                    is DataState.Loading -> {
                    }
                }
            }
        }
    }
}
