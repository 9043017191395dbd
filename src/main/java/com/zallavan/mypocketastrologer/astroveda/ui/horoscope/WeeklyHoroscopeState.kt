/*
 * Lists the states the weekly horoscope screen can receive: loaded horoscope, error text, feedback
 * sent, or profile details.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.horoscope

import com.zallavan.mypocketastrologer.astroveda.model.GetWeeklyHoroscopeResponse
import com.zallavan.mypocketastrologer.astroveda.model.ProfileData

sealed class WeeklyHoroscopeState {
    data class Success(val userModel: GetWeeklyHoroscopeResponse) : WeeklyHoroscopeState()
    data class Error(val message: String) : WeeklyHoroscopeState()
    /**
     * An object because it carries no data, so every use shares one instance.
     */
    object FeedbackSuccess : WeeklyHoroscopeState()
    data class ProfileDetailSuccess(val profile: ProfileData) : WeeklyHoroscopeState()
}
