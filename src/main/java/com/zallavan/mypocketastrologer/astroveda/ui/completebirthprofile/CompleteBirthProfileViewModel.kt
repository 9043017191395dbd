package com.zallavan.mypocketastrologer.astroveda.ui.completebirthprofile

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import com.zallavan.mypocketastrologer.astroveda.base.BaseViewModel
import com.zallavan.mypocketastrologer.astroveda.data.api.DataState
import com.zallavan.mypocketastrologer.astroveda.data.repository.LoginRepository
import com.zallavan.mypocketastrologer.astroveda.data.repository.SplashRepository
import com.zallavan.mypocketastrologer.astroveda.model.LinkEmailRequest
import com.zallavan.mypocketastrologer.astroveda.model.LogInRequest
import com.zallavan.mypocketastrologer.astroveda.model.SignupV2Request
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Login, sign-up, e-mail linking, the profile, its picture and the SKU list for the account
 * screens. Each call posts one LoginState; Loading posts nothing.
 */
@HiltViewModel
class CompleteBirthProfileViewModel @Inject constructor(
    var repository: LoginRepository,
    var splashRepository: SplashRepository
) : BaseViewModel<LoginState>() {

    fun doLogin(request: LogInRequest) {
        viewModelScope.launch {
            repository.doLogin(request).collect {
                when (it) {
                    is DataState.Success -> uiState.value = LoginState.LoginSuccess(it.data)
                    is DataState.Error -> uiState.value = LoginState.Error(it.exception.message!!)
                    is DataState.Loading -> {
                    }
                }
            }
        }
    }

    fun signupV2(request: SignupV2Request) {
        viewModelScope.launch {
            repository.postSignUpV2(request).collect {
                when (it) {
                    is DataState.Success -> uiState.value = LoginState.SignupSuccess(it.data)
                    is DataState.Error -> uiState.value = LoginState.Error(it.exception.message!!)
                    is DataState.Loading -> {
                    }
                }
            }
        }
    }

    fun getProfile() {
        viewModelScope.launch {
            repository.getProfile().collect {
                when (it) {
                    is DataState.Success -> uiState.value = LoginState.ProfileSuccess(it.data)
                    is DataState.Error -> uiState.value = LoginState.Error(it.exception.message!!)
                    is DataState.Loading -> {
                    }
                }
            }
        }
    }

    fun uploadProfileImage(bitmap: Bitmap, context: Context) {
        viewModelScope.launch {
            repository.uploadImage(bitmap, context).collect {
                when (it) {
                    is DataState.Success -> uiState.value = LoginState.ProfileImageUploadSuccess(it.data)
                    is DataState.Error -> uiState.value = LoginState.Error(it.exception.message!!)
                    is DataState.Loading -> {
                    }
                }
            }
        }
    }

    fun linkEmail(request: LinkEmailRequest) {
        viewModelScope.launch {
            repository.linkEmail(request).collect {
                when (it) {
                    is DataState.Success -> uiState.value = LoginState.LoginSuccess(it.data)
                    is DataState.Error -> uiState.value = LoginState.Error(it.exception.message!!)
                    is DataState.Loading -> {
                    }
                }
            }
        }
    }

    fun getSkuList() {
        viewModelScope.launch {
            splashRepository.getSkuList().collect {
                when (it) {
                    is DataState.Success -> uiState.value = LoginState.SKUListSuccess(it.data)
                    is DataState.Error -> uiState.value = LoginState.Error(it.exception.message!!)
                    is DataState.Loading -> {
                    }
                }
            }
        }
    }
}
