/*
 * Lists the results that the birth-profile flow can report: a loaded profile, sent feedback, the
 * SKU list, purchase-token results, and image upload and general errors. Because the class is
 * sealed, a when over it can cover every case without an else branch.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.profile

import com.zallavan.mypocketastrologer.astroveda.model.AndroidSubscriptionPurchaseResponse
import com.zallavan.mypocketastrologer.astroveda.model.ProfileData
import com.zallavan.mypocketastrologer.astroveda.model.SKUListResponse

sealed class BirthProfileState {
    data class Success(val profile :  ProfileData) : BirthProfileState()
    /**
     * Carries no data, so a single shared instance stands for this state.
     */
    object FeedbackSuccess : BirthProfileState()

    data class SKUListSuccess(val userModel : SKUListResponse) : BirthProfileState()
    data class AddSubscribedPurchaseTokenSuccess(val data : AndroidSubscriptionPurchaseResponse) : BirthProfileState()

    data class AddNonQuerySubscribedPurchaseTokenSuccess(val data : String) : BirthProfileState()

    data class ProfileImageUploadError(val response :  String) : BirthProfileState()

    data class ProfileImageUploadSuccess(val response : ProfileData) : BirthProfileState()
    data class Error(var message: String) : BirthProfileState()
}
