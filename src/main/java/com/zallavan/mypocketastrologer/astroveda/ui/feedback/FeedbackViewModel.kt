/*
 * Sends user feedback and consumable purchase tokens through two repositories and maps each result
 * onto the shared uiState as a FeedBackState. Each call launches a coroutine in viewModelScope,
 * which is cancelled when the ViewModel is cleared, and collects the repository flow. Success and
 * Error emissions replace uiState, but Loading changes nothing, so the previous state stays
 * visible while a request runs. Both calls write the same uiState, so the latest emission from
 * either one wins.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.feedback

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.viewModelScope

import com.zallavan.mypocketastrologer.astroveda.base.BaseViewModel
import com.zallavan.mypocketastrologer.astroveda.data.api.DataState
import com.zallavan.mypocketastrologer.astroveda.data.repository.FeedbackRepository
import com.zallavan.mypocketastrologer.astroveda.data.repository.QueryRepository
import com.zallavan.mypocketastrologer.astroveda.model.AndroidConsumableRequest
import com.zallavan.mypocketastrologer.astroveda.model.FeedbackRequest

import javax.inject.Inject

import kotlinx.coroutines.launch

@HiltViewModel
class FeedbackViewModel @Inject constructor(
    var repository: FeedbackRepository,
    var queryRepository: QueryRepository
) : BaseViewModel<FeedBackState>() {

    /**
     * A Success emission carries no payload here, so the screen only learns that the send
     * completed.
     */
    fun sendFeedBack(request: FeedbackRequest) {
        viewModelScope.launch {
            repository.sendFeedback(request).collect {
                when (it) {
                    is DataState.Success -> uiState.value =
                        FeedBackState.Success
                    is DataState.Error -> {
                        // If the exception has a null message, toString() is used instead, so the
                        // Error state always holds a non-null string.
                        uiState.value =
                            FeedBackState.Error(it.exception.message ?: it.exception.toString())
                    }
                    is DataState.Loading -> {
                    }
                }
            }
        }
    }


    fun addConsumablePurchaseTokenToQuery(request: AndroidConsumableRequest) {
        viewModelScope.launch {
            // Unlike feedback, a Success emission here passes the returned data on inside
            // AddConsumablePurchaseTokenSuccess.
            queryRepository.sendConsumablePurchaseToken(request).collect {
                when (it) {
                    is DataState.Success -> uiState.value =
                        FeedBackState.AddConsumablePurchaseTokenSuccess(it.data)
                    is DataState.Error -> uiState.value =
                        FeedBackState.Error(it.exception.message ?: it.exception.toString())
                    is DataState.Loading -> {
                    }

                }
            }
        }
    }


}
