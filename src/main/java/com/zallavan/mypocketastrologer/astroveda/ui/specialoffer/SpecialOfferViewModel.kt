/*
 * Sends feedback requests through the repository and turns each emitted DataState into a
 * SpecialOfferState on the shared uiState. Both methods make the same repository call and differ
 * only in which state pair they publish, so the screen can tell a feedback send from a query send.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.specialoffer

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.viewModelScope
import com.zallavan.mypocketastrologer.astroveda.base.BaseViewModel
import com.zallavan.mypocketastrologer.astroveda.data.api.DataState
import com.zallavan.mypocketastrologer.astroveda.data.repository.FeedbackRepository
import com.zallavan.mypocketastrologer.astroveda.model.FeedbackRequest
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class SpecialOfferViewModel @Inject constructor(
    var repository: FeedbackRepository
) : BaseViewModel<SpecialOfferState>() {

    fun sendFeedBack(request: FeedbackRequest) {
        // Each call starts its own collection in viewModelScope; any other DataState leaves
        // uiState untouched.
        viewModelScope.launch {
            repository.sendFeedback(request).collect {
                when (it) {
                    is DataState.Error -> {
                        // Uses the exception's toString when it has no message, so the error text
                        // is never null.
                        uiState.value = SpecialOfferState.Error(it.exception.message ?: it.exception.toString())
                    }
                    is DataState.Success -> {
                        uiState.value = SpecialOfferState.Success
                    }
                    else -> {}
                }
            }
        }
    }

    fun sendQueryFeedBack(request: FeedbackRequest) {
        viewModelScope.launch {
            repository.sendFeedback(request).collect {
                when (it) {
                    is DataState.Error -> {
                        uiState.value = SpecialOfferState.QueryError(it.exception.message ?: it.exception.toString())
                    }
                    is DataState.Success -> {
                        uiState.value = SpecialOfferState.QuerySuccess
                    }
                    else -> {}
                }
            }
        }
    }

}
