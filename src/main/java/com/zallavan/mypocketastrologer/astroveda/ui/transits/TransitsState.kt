/*
 * Closed set of outcomes a transits screen can be told about: loading and in-progress markers,
 * successes carrying profile, transit, query, SKU or purchase-token results, and message-carrying
 * errors. Because the class is sealed, a when over it can be exhaustive, and payload-free states
 * are singletons.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.transits

import com.android.billingclient.api.Purchase
import com.zallavan.mypocketastrologer.astroveda.model.AndroidSubscriptionPurchaseResponse
import com.zallavan.mypocketastrologer.astroveda.model.ProfileData
import com.zallavan.mypocketastrologer.astroveda.model.QueryDetail
import com.zallavan.mypocketastrologer.astroveda.model.SKUListResponse
import com.zallavan.mypocketastrologer.astroveda.model.TransitsResponse

sealed class TransitsState {
    data class ProfileDetailSuccess(val profile: ProfileData) : TransitsState()
    data class Success(val userModel: TransitsResponse) : TransitsState()
    /**
     * Each error variant holds only a message; the distinct types are what let an observer tell
     * subscription, general, query and feedback failures apart.
     */
    data class SubscriptionError(val message: String) : TransitsState()
    data class Error(val message: String) : TransitsState()
    data class QueryError(val message: String) : TransitsState()
    data class FeedbackError(val message: String) : TransitsState()
    object FeedbackSuccess : TransitsState()
    object LoadingNotification : TransitsState()

    object QueryInProgress : TransitsState()
    data class PlaceQuerySuccess(
        val userModel: QueryDetail
    ) : TransitsState()

    data class SKUListSuccess(
        val userModel: SKUListResponse
    ) : TransitsState()

    /**
     * purchase is a var yet still part of equals and hashCode, so reassigning it changes how this
     * state compares.
     */
    data class AskPaidQuerySuccess(
        val userModel: QueryDetail,
        var purchase: Purchase
    ) : TransitsState()

    data class AddConsumablePurchaseTokenSuccess(
        val data: AndroidSubscriptionPurchaseResponse
    ) : TransitsState()

    data class AddSubscribedPurchaseTokenSuccess(
        val data: AndroidSubscriptionPurchaseResponse
    ) : TransitsState()
    data class AddNonQuerySubscribedPurchaseTokenSuccess(
        val data: String
    ) : TransitsState()
}
