/*
 * Each method forwards one repository call through BaseViewModel's post, turning a failure text
 * into LoginState.Error and the result into a call-specific success state. Login, sign-up,
 * profile, picture upload and e-mail linking use LoginRepository; only the SKU list uses
 * SplashRepository.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.completebirthprofile

import android.content.Context
import android.graphics.Bitmap
import com.zallavan.mypocketastrologer.astroveda.base.BaseViewModel
import com.zallavan.mypocketastrologer.astroveda.data.repository.LoginRepository
import com.zallavan.mypocketastrologer.astroveda.data.repository.SplashRepository
import com.zallavan.mypocketastrologer.astroveda.model.LinkEmailRequest
import com.zallavan.mypocketastrologer.astroveda.model.LogInRequest
import com.zallavan.mypocketastrologer.astroveda.model.SignupV2Request
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Login, sign-up, e-mail linking, the profile, its picture and the SKU list for the account
 * screens. Each call posts one LoginState; Loading posts nothing.
 */
@HiltViewModel
class CompleteBirthProfileViewModel @Inject constructor(
    var repository: LoginRepository,
    var splashRepository: SplashRepository
) : BaseViewModel<LoginState>() {

    fun doLogin(request: LogInRequest) = post(
        { repository.doLogin(request) }, { LoginState.Error(it) }
    ) { LoginState.LoginSuccess(it) }

    /**
     * Uses the repository's V2 sign-up call and posts SignupSuccess on success.
     */
    fun signupV2(request: SignupV2Request) = post(
        { repository.postSignUpV2(request) }, { LoginState.Error(it) }
    ) { LoginState.SignupSuccess(it) }

    fun getProfile() = post({ repository.getProfile() }, { LoginState.Error(it) }) { LoginState.ProfileSuccess(it) }

    /**
     * The context goes to the repository with the bitmap; the upload result arrives as
     * ProfileImageUploadSuccess.
     */
    fun uploadProfileImage(bitmap: Bitmap, context: Context) = post(
        { repository.uploadImage(bitmap, context) }, { LoginState.Error(it) }
    ) { LoginState.ProfileImageUploadSuccess(it) }

    /**
     * Posts LoginSuccess, the same state as doLogin, so an observer handles a linked e-mail like a
     * login.
     */
    fun linkEmail(request: LinkEmailRequest) = post(
        { repository.linkEmail(request) }, { LoginState.Error(it) }
    ) { LoginState.LoginSuccess(it) }

    fun getSkuList() = post({ splashRepository.getSkuList() }, { LoginState.Error(it) }) { LoginState.SKUListSuccess(it) }
}
