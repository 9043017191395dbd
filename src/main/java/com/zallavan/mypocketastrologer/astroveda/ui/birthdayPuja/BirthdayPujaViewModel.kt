/*
 * Runs the birthday puja screen's two server calls and turns their outcomes into BirthdayPujaState
 * on uiState. The purchase-token call goes through BaseViewModel's post, which maps the result to
 * AddConsumablePurchaseTokenSuccess and a failure text to Error. Feedback is collected here by
 * hand instead.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.birthdayPuja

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
class BirthdayPujaViewModel @Inject constructor(
    var repository: QueryRepository,
    var feedbackRepository: FeedbackRepository
) : BaseViewModel<BirthdayPujaState>() {

    /**
     * A sent feedback posts nothing; only a failure reaches the screen, as Error.
     */
    fun sendFeedBack(request: FeedbackRequest) {
        // viewModelScope ends the collection when the view model is cleared.
        viewModelScope.launch {
            // Error uses the exception's message, or its toString when the message is null.
            feedbackRepository.sendFeedback(request).collect {
                when (it) {
                    is DataState.Error -> uiState.value = BirthdayPujaState.Error(it.exception.message ?: it.exception.toString())
                    else -> {}
                }
            }
        }
    }

    /**
     * The server's purchase response goes into the success state as is.
     */
    fun addConsumablePurchaseTokenToQuery(request: AndroidConsumableRequest) = post(
        { repository.sendConsumablePurchaseToken(request) }, { BirthdayPujaState.Error(it) }
    ) { BirthdayPujaState.AddConsumablePurchaseTokenSuccess(it) }
}
