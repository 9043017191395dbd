/*
 * Defines the closed set of outcomes for daily-horoscope work, each carrying its own payload:
 * horoscope, profile, SKU list, purchase-token results or an error message.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.horoscope.dailyHoroscope

import com.zallavan.mypocketastrologer.astroveda.model.AndroidSubscriptionPurchaseResponse
import com.zallavan.mypocketastrologer.astroveda.model.DailyHoroscopeResponse
import com.zallavan.mypocketastrologer.astroveda.model.ProfileData
import com.zallavan.mypocketastrologer.astroveda.model.SKUListResponse

/**
 * Being sealed, a `when` over these states can be exhaustive without an else branch.
 */
sealed class DailyHoroscopeState {
    data class Success(val userModel: DailyHoroscopeResponse) : DailyHoroscopeState()
    data class ProfileDetailSuccess(val profile: ProfileData) : DailyHoroscopeState()
    data class SKUListSuccess(val userModel: SKUListResponse) : DailyHoroscopeState()
    data class Error(val message: String) : DailyHoroscopeState()
    /**
     * Unlike Error, message is a var, so it can be reassigned after creation, which also changes
     * equality and hashCode.
     */
    data class SubscriptionError(var message: String) : DailyHoroscopeState()
    /**
     * These objects carry no data, and every use refers to one shared instance.
     */
    object FeedbackSuccess : DailyHoroscopeState()
    object LoadingNotification : DailyHoroscopeState()
    data class AddNonQuerySubscribedPurchaseTokenSuccess(val data: String) : DailyHoroscopeState()
    /**
     * Only this purchase-token result carries a structured response; the other two carry plain
     * strings.
     */
    data class AddSubscribedPurchaseTokenSuccess(val data: AndroidSubscriptionPurchaseResponse) : DailyHoroscopeState()
    data class AddConsumablePurchaseTokenSuccess(val data: String) : DailyHoroscopeState()
}
