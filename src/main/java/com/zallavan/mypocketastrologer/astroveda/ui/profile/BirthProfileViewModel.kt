package com.zallavan.mypocketastrologer.astroveda.ui.profile

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import com.zallavan.mypocketastrologer.astroveda.base.BaseViewModel
import com.zallavan.mypocketastrologer.astroveda.data.api.DataState
import com.zallavan.mypocketastrologer.astroveda.data.repository.FeedbackRepository
import com.zallavan.mypocketastrologer.astroveda.data.repository.LoginRepository
import com.zallavan.mypocketastrologer.astroveda.data.repository.ProfileRepository
import com.zallavan.mypocketastrologer.astroveda.data.repository.QueryRepository
import com.zallavan.mypocketastrologer.astroveda.data.repository.SplashRepository
import com.zallavan.mypocketastrologer.astroveda.model.AndroidSubscriptionPurchaseRequest
import com.zallavan.mypocketastrologer.astroveda.model.FeedbackRequest
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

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

    fun getProfile() {
        viewModelScope.launch {
            repository.getProfile().collect {
                when (it) {
                    is DataState.Success -> uiState.value = BirthProfileState.Success(it.data)
                    is DataState.Error -> uiState.value = BirthProfileState.Error(it.exception.message!!)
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
                    is DataState.Success -> uiState.value = BirthProfileState.SKUListSuccess(it.data)
                    is DataState.Error -> uiState.value = BirthProfileState.Error(it.exception.message!!)
                    is DataState.Loading -> {
                    }
                }
            }
        }
    }

    fun uploadProfileImage(bitmap: Bitmap, context: Context) {
        viewModelScope.launch {
            loginRepository.uploadImage(bitmap, context).collect {
                when (it) {
                    is DataState.Success -> uiState.value = BirthProfileState.ProfileImageUploadSuccess(it.data)
                    is DataState.Error -> uiState.value = BirthProfileState.ProfileImageUploadError(it.exception.message!!)
                    is DataState.Loading -> {
                    }
                }
            }
        }
    }

    fun sendFeedBack(request: FeedbackRequest) {
        viewModelScope.launch {
            feedbackRepository.sendFeedback(request).collect {
                when (it) {
                    is DataState.Success -> uiState.value = BirthProfileState.FeedbackSuccess
                    is DataState.Error -> uiState.value = BirthProfileState.Error(it.exception.message!!)
                    is DataState.Loading -> {
                    }
                }
            }
        }
    }

    fun addSubscribePurchaseTokenToQuery(request: AndroidSubscriptionPurchaseRequest) {
        viewModelScope.launch {
            queryRepository.sendSubscribePurchaseToken(request).collect {
                when (it) {
                    is DataState.Success -> uiState.value = BirthProfileState.AddSubscribedPurchaseTokenSuccess(it.data)
                    is DataState.Error -> uiState.value = BirthProfileState.Error(it.exception.message!!)
                    is DataState.Loading -> {
                    }
                }
            }
        }
    }
}
