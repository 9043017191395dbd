package com.zallavan.mypocketastrologer.astroveda.ui.horoscope

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.viewModelScope

import com.zallavan.mypocketastrologer.astroveda.base.BaseViewModel
import com.zallavan.mypocketastrologer.astroveda.data.api.DataState
import com.zallavan.mypocketastrologer.astroveda.data.repository.FeedbackRepository
import com.zallavan.mypocketastrologer.astroveda.data.repository.HoroscopeRepository
import com.zallavan.mypocketastrologer.astroveda.model.FeedbackRequest

import javax.inject.Inject

import kotlinx.coroutines.launch

/**
 * The weekly horoscope, the profile it depends on, and the donation feedback. Loading emissions
 * leave uiState unchanged.
 */
@HiltViewModel
class WeeklyHoroscopeViewModel @Inject constructor(
    var repository: HoroscopeRepository,
    var feedbackRepository: FeedbackRepository
) : BaseViewModel<WeeklyHoroscopeState>() {

    fun getHoroscope() {
        viewModelScope.launch {
            repository.getHoroscope().collect {
                when (it) {
                    is DataState.Success -> uiState.value = WeeklyHoroscopeState.Success(it.data)
                    is DataState.Error -> uiState.value =
                        WeeklyHoroscopeState.Error(it.exception.message!!)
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
                    is DataState.Success -> uiState.value =
                        WeeklyHoroscopeState.ProfileDetailSuccess(it.data)
                    is DataState.Error -> uiState.value =
                        WeeklyHoroscopeState.Error(it.exception.message!!)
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
                    is DataState.Success -> uiState.value = WeeklyHoroscopeState.FeedbackSuccess
                    is DataState.Error -> uiState.value =
                        WeeklyHoroscopeState.Error(it.exception.message!!)
                    is DataState.Loading -> {
                    }
                }
            }
        }
    }
}
