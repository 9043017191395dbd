package com.zallavan.mypocketastrologer.astroveda.ui.splash

import androidx.lifecycle.viewModelScope
import com.zallavan.mypocketastrologer.astroveda.base.BaseViewModel
import com.zallavan.mypocketastrologer.astroveda.data.api.DataState
import com.zallavan.mypocketastrologer.astroveda.data.repository.SplashRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * The start's server calls: country, SKU list, profile and pending puja. Each posts one
 * SplashState; Loading posts nothing.
 */
@HiltViewModel
class SplashViewModel @Inject constructor(var repository: SplashRepository) : BaseViewModel<SplashState>() {

    private fun <T> post(call: suspend () -> Flow<DataState<T>>, success: (T) -> SplashState) {
        viewModelScope.launch {
            call().collect {
                when (it) {
                    is DataState.Success -> uiState.value = success(it.data)
                    is DataState.Error -> uiState.value = SplashState.Error(it.exception.message!!)
                    is DataState.Loading -> {
                    }
                }
            }
        }
    }

    fun getCountry() = post({ repository.getCountry() }) { SplashState.CountrySuccess(it) }

    fun getSkuList() = post({ repository.getSkuList() }) { SplashState.SKUListSuccess(it) }

    fun getProfileDetail() = post({ repository.getProfileDetail() }) { SplashState.ProfileSuccess(it) }

    fun getPujaDetail() = post({ repository.getPujaDetail() }) { SplashState.PujaDetailSuccess(it) }
}
