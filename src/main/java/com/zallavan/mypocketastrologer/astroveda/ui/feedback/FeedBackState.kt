package com.zallavan.mypocketastrologer.astroveda.ui.feedback

import com.zallavan.mypocketastrologer.astroveda.model.AndroidSubscriptionPurchaseResponse

/**
 * Outcomes of a feedback request: plain success, failure with a message, or a consumable purchase
 * token added with the server response.
 */
sealed class FeedBackState {
    object Success : FeedBackState()
    data class Error(val message: String) : FeedBackState()
    data class AddConsumablePurchaseTokenSuccess(val data : AndroidSubscriptionPurchaseResponse) : FeedBackState()
}
