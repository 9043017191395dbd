/*
 * Lists every outcome the hot questions code can report as one sealed type: two loading markers,
 * success results that carry questions, profile, SKU list, query and purchase-token data, a bare
 * feedback success, and four error kinds. Observers branch on the subtype and read its payload.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.hotQuestions

import com.android.billingclient.api.Purchase
import com.zallavan.mypocketastrologer.astroveda.model.AndroidSubscriptionPurchaseResponse
import com.zallavan.mypocketastrologer.astroveda.model.HotQuestionResponse
import com.zallavan.mypocketastrologer.astroveda.model.ProfileData
import com.zallavan.mypocketastrologer.astroveda.model.QueryDetail
import com.zallavan.mypocketastrologer.astroveda.model.SKUListResponse

/**
 * Being sealed, a when over HotQuestionState can cover all subtypes without an else branch.
 */
sealed class HotQuestionState {
    data class Success(
        var message: String,
    ) : HotQuestionState()
    /**
     * Pairs the query detail with the billing Purchase, so both reach the observer together.
     */
    data class AskPaidQuerySuccess(
        val userModel: QueryDetail,
        var purchase: Purchase,
    ) : HotQuestionState()
    data class PlaceQuerySuccess(
        val userModel: QueryDetail
    ) : HotQuestionState()
    data class ProfileDetailSuccess(val profile: ProfileData): HotQuestionState()
    /**
     * Two separate loading objects let observers tell which operation is pending.
     */
    object LoadingNotification : HotQuestionState()      //Loading
    object QueryInProgress : HotQuestionState()      //Loading
    /**
     * Error keeps a mutable message; the three narrower errors below use val.
     */
    data class Error(var message: String): HotQuestionState()
    data class QueryError(val message:String):HotQuestionState()
    data class FeedbackError(val message: String):HotQuestionState()
    data class SubscriptionError(val message: String):HotQuestionState()
    data class HotQuestionSuccess(
        var hotQuestionResponse: HotQuestionResponse
    ) : HotQuestionState()
    data class SKUListSuccess(
        val userModel: SKUListResponse
    ) : HotQuestionState()
    data class AddConsumablePurchaseTokenSuccess(
        val data: AndroidSubscriptionPurchaseResponse
    ) : HotQuestionState()
    data class AddSubscribedPurchaseTokenSuccess(
        val data: AndroidSubscriptionPurchaseResponse
    ) : HotQuestionState()
    /**
     * Unlike the two token results above, this carries a plain String rather than a response
     * model.
     */
    data class AddNonQuerySubscribedPurchaseTokenSuccess(
        val data: String
    ) : HotQuestionState()
    object FeedbackSuccess : HotQuestionState()


}
