/*
 * Models the outcomes the dashboard's query screen can show as one closed set of states, each
 * carrying that outcome's response or purchase data. Because the class is sealed, a when over it
 * can cover every subtype without an else branch, and adding a subtype breaks such exhaustive
 * whens until it is handled.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.dashboard.fragment

import com.android.billingclient.api.Purchase
import com.zallavan.mypocketastrologer.astroveda.model.AndroidSubscriptionPurchaseResponse
import com.zallavan.mypocketastrologer.astroveda.model.GetQueriesResponse
import com.zallavan.mypocketastrologer.astroveda.model.InAppMessageResponse
import com.zallavan.mypocketastrologer.astroveda.model.ProfileData
import com.zallavan.mypocketastrologer.astroveda.model.QueryDetail
import com.zallavan.mypocketastrologer.astroveda.model.SKUListResponse
import com.zallavan.mypocketastrologer.astroveda.model.SkuByQueryIdResponse

sealed class QueryViewState {


    /**
     * This is a general failure carrying only a message; SubscriptionError, QueryError and
     * FeedbackError are separate types, so each must be matched on its own.
     */
    data class Error(val message: String) : QueryViewState()
    //Query ask
    data class SkuByQueryIdSuccess(val userModel: SkuByQueryIdResponse) : QueryViewState()
    data class AskQuerySuccess(val userModel: QueryDetail) : QueryViewState()
    /**
     * Unlike the other data classes here, purchase is a var, so it can be reassigned after
     * construction and equals and hashCode follow its current value.
     */
    data class AskPaidQuerySuccess(val userModel: QueryDetail,  var purchase: Purchase) : QueryViewState()
    data class PlaceQuerySuccess(val userModel: QueryDetail) : QueryViewState()
    data class PlaceOfferQuerySuccess(val userModel: QueryDetail) : QueryViewState()

    //Birthday Puja
    data class BirthdayPujaSuccess(val purchase: Purchase) : QueryViewState()

    // Android subscription states
    data class AddSubscribedPurchaseTokenSuccess(val data: AndroidSubscriptionPurchaseResponse) : QueryViewState()
    data class AddConsumablePurchaseTokenSuccess(val data: AndroidSubscriptionPurchaseResponse) : QueryViewState()
    data class SKUListSuccess(val userModel: SKUListResponse) : QueryViewState()
    data class SubscriptionError(val message: String) : QueryViewState()

    //Query functionality
    data class QueryError(val message: String) : QueryViewState()
    /**
     * It holds no data, so every progress state is the same instance and compares equal.
     */
    object QueryInProgress : QueryViewState()
    data class GetQuerySuccess(val queryResponse: GetQueriesResponse) : QueryViewState()
    data class RateQuerySuccess(val queryDetail: QueryDetail, val position: Int) : QueryViewState()
    /**
     * It carries only an Int position, which this state does not check for range.
     */
    data class DeleteQuerySuccess(val position: Int) : QueryViewState()

    //Astro Profile
    data class ProfileDetailSuccess(val profile: ProfileData) : QueryViewState()
    data class ViewOnlyProfileDetailSuccess(val profile: ProfileData) : QueryViewState()

    //Feedback Status
    data class FeedbackError(val message: String) : QueryViewState()
    object FeedbackSuccess : QueryViewState()

    // Inapp message
    data class InAppMessageListSuccess(val inAppMessages: InAppMessageResponse) : QueryViewState()

    data class InAppMessageRespondSuccess(val message: String) : QueryViewState()

    /**
     * Unlike the other purchase-token states, this one holds a plain String rather than an
     * AndroidSubscriptionPurchaseResponse.
     */
    data class AddNonQuerySubscribedPurchaseTokenSuccess(val data: String) : QueryViewState()
}
