/*
 * Each method hands BaseViewModel.post the repository call, a lambda that wraps a failure in a
 * state, and a trailing lambda that wraps the result. Five injected repositories feed the one
 * state stream, so the screen tells the answers apart only by the state class it receives.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.profile

import android.content.Context
import android.graphics.Bitmap
import com.zallavan.mypocketastrologer.astroveda.base.BaseViewModel
import com.zallavan.mypocketastrologer.astroveda.data.repository.FeedbackRepository
import com.zallavan.mypocketastrologer.astroveda.data.repository.LoginRepository
import com.zallavan.mypocketastrologer.astroveda.data.repository.ProfileRepository
import com.zallavan.mypocketastrologer.astroveda.data.repository.QueryRepository
import com.zallavan.mypocketastrologer.astroveda.data.repository.SplashRepository
import com.zallavan.mypocketastrologer.astroveda.model.AndroidSubscriptionPurchaseRequest
import com.zallavan.mypocketastrologer.astroveda.model.FeedbackRequest
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The profile screen's data: the profile, its picture, the SKU list, feedback notes and the
 * subscription purchase token. Each call posts one BirthProfileState; Loading posts nothing.
 */
@HiltViewModel
class BirthProfileViewModel @Inject constructor(
    var repository: ProfileRepository,
    var loginRepository: LoginRepository,
    var splashRepository: SplashRepository,
    var feedbackRepository: FeedbackRepository,
    var queryRepository: QueryRepository
) : BaseViewModel<BirthProfileState>() {

    fun getProfile() = post({ repository.getProfile() }, { BirthProfileState.Error(it) }) { BirthProfileState.Success(it) }

    fun getSkuList() = post(
        { splashRepository.getSkuList() }, { BirthProfileState.Error(it) }
    ) { BirthProfileState.SKUListSuccess(it) }

    /**
     * A failure here posts ProfileImageUploadError, not the shared Error, so the screen can tell a
     * failed upload from a failed profile read. The Bitmap and Context go to the repository
     * unchanged.
     */
    fun uploadProfileImage(bitmap: Bitmap, context: Context) = post(
        { loginRepository.uploadImage(bitmap, context) }, { BirthProfileState.ProfileImageUploadError(it) }
    ) { BirthProfileState.ProfileImageUploadSuccess(it) }

    /**
     * FeedbackSuccess carries no data, so whatever the repository returns is dropped.
     */
    fun sendFeedBack(request: FeedbackRequest) = post(
        { feedbackRepository.sendFeedback(request) }, { BirthProfileState.Error(it) }
    ) { BirthProfileState.FeedbackSuccess }

    fun addSubscribePurchaseTokenToQuery(request: AndroidSubscriptionPurchaseRequest) = post(
        { queryRepository.sendSubscribePurchaseToken(request) }, { BirthProfileState.Error(it) }
    ) { BirthProfileState.AddSubscribedPurchaseTokenSuccess(it) }
}
