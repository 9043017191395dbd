package com.zallavan.mypocketastrologer.astroveda.ui.notification

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.viewModelScope

import com.zallavan.mypocketastrologer.astroveda.base.BaseViewModel
import com.zallavan.mypocketastrologer.astroveda.data.api.DataState
import com.zallavan.mypocketastrologer.astroveda.data.repository.NotificationRepository
import com.zallavan.mypocketastrologer.astroveda.model.MessageResponse

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

@HiltViewModel
class NotificationViewModel @Inject constructor(var repository: NotificationRepository) :
    BaseViewModel<NotificationState>() {

    /**
     * Maps each DataState from the repository flow onto uiState in emission order, so the latest
     * emission is what the UI sees. Collection runs in viewModelScope and stops when the view
     * model is cleared. An Error without a message falls back to the exception's string form.
     */
    fun getNotifications() {
        viewModelScope.launch {
            repository.getNotification().collect(object : FlowCollector<DataState<MessageResponse>> {
                override suspend fun emit(value: DataState<MessageResponse>) {
                    when (value) {
                        is DataState.Success -> uiState.value =
                            NotificationState.Success(value.data)
                        is DataState.Error -> uiState.value =
                            NotificationState.Error(value.exception.message ?: value.exception.toString())
                        is DataState.Loading -> uiState.value =
                            NotificationState.LoadingNotification
                    }
                }
            })
        }
    }
}
