/*
 * Sends three repository calls through BaseViewModel's post and maps each outcome to a
 * WeeklyHoroscopeState. All three failures post the same Error, so an observer cannot tell a
 * failed feedback from a failed horoscope by the state alone.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.horoscope

import dagger.hilt.android.lifecycle.HiltViewModel

import com.zallavan.mypocketastrologer.astroveda.base.BaseViewModel
import com.zallavan.mypocketastrologer.astroveda.data.repository.FeedbackRepository
import com.zallavan.mypocketastrologer.astroveda.data.repository.HoroscopeRepository
import com.zallavan.mypocketastrologer.astroveda.model.FeedbackRequest

import javax.inject.Inject

/**
 * The weekly horoscope, the profile it depends on, and the donation feedback. Loading emissions
 * leave uiState unchanged.
 */
@HiltViewModel
class WeeklyHoroscopeViewModel @Inject constructor(
    var repository: HoroscopeRepository,
    var feedbackRepository: FeedbackRepository
) : BaseViewModel<WeeklyHoroscopeState>() {

    fun getHoroscope() = post(
        { repository.getHoroscope() }, { WeeklyHoroscopeState.Error(it) }
    ) { WeeklyHoroscopeState.Success(it) }

    /**
     * The profile comes from HoroscopeRepository rather than a query repository.
     */
    fun getProfile() = post(
        { repository.getProfile() }, { WeeklyHoroscopeState.Error(it) }
    ) { WeeklyHoroscopeState.ProfileDetailSuccess(it) }

    /**
     * FeedbackSuccess carries no data from the server's reply.
     */
    fun sendFeedBack(request: FeedbackRequest) = post(
        { feedbackRepository.sendFeedback(request) }, { WeeklyHoroscopeState.Error(it) }
    ) { WeeklyHoroscopeState.FeedbackSuccess }
}
