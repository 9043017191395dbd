package com.zallavan.mypocketastrologer.astroveda.ui.birthdayPuja

import com.zallavan.mypocketastrologer.astroveda.model.AndroidSubscriptionPurchaseResponse

/**
 * What the birthday puja screen hears back: the purchase token was recorded, or a call failed.
 */
sealed class BirthdayPujaState {
    data class AddConsumablePurchaseTokenSuccess(val data: AndroidSubscriptionPurchaseResponse) : BirthdayPujaState()
    data class Error(val message: String) : BirthdayPujaState()
}
