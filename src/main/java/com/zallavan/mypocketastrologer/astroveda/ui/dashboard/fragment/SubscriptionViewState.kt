/*
 * Defines a closed set of view states: each success case carries its response model, and each
 * error case carries a message string.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.dashboard.fragment

import com.zallavan.mypocketastrologer.astroveda.model.AndroidSubscriptionPurchaseResponse
import com.zallavan.mypocketastrologer.astroveda.model.ProfileData
import com.zallavan.mypocketastrologer.astroveda.model.SKUListResponse

/**
 * Being sealed, this class has all nine subclasses here, so a when over it can cover every case
 * without an else branch.
 */
sealed class SubscriptionViewState {
    data class SKUListSuccess(val userModel:SKUListResponse) : SubscriptionViewState()
    data class AddSubscribedPurchaseTokenSuccess(val data:AndroidSubscriptionPurchaseResponse) : SubscriptionViewState()
    data class AddConsumablePurchaseTokenSuccess(val data:AndroidSubscriptionPurchaseResponse) : SubscriptionViewState()
    /**
     * Unlike the other token successes, this one carries a plain String.
     */
    data class AddNonQuerySubscribedPurchaseTokenSuccess(val data:String) : SubscriptionViewState()
    data class ProfileDetailSuccess(val profile: ProfileData):SubscriptionViewState()
    data class Error(val message:String) : SubscriptionViewState()
    data class SubscriptionError(val message:String) : SubscriptionViewState()
    /**
     * A payload-free singleton, matched by type.
     */
    object FeedbackSuccess : SubscriptionViewState()
    data class FeedbackError(val message:String) : SubscriptionViewState()

}
