/*
 * Four one-line wrappers around BaseViewModel.post. The failure state is chosen per call, so a
 * screen can react to a failed SKU list or profile read apart from the rest.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.splash

import com.zallavan.mypocketastrologer.astroveda.base.BaseViewModel
import com.zallavan.mypocketastrologer.astroveda.data.repository.SplashRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The start's server calls: country, SKU list, profile and pending puja. Each posts one
 * SplashState; Loading posts nothing.
 */
@HiltViewModel
class SplashViewModel @Inject constructor(var repository: SplashRepository) : BaseViewModel<SplashState>() {

    /**
     * Country and puja failures share the plain Error state, so a single handler sees both.
     */
    fun getCountry() = post({ repository.getCountry() }, { SplashState.Error(it) }) { SplashState.CountrySuccess(it) }

    fun getSkuList() = post({ repository.getSkuList() }, { SplashState.SKUListError(it) }) { SplashState.SKUListSuccess(it) }

    fun getProfileDetail() = post({ repository.getProfileDetail() }, { SplashState.ProfileError(it) }) { SplashState.ProfileSuccess(it) }

    fun getPujaDetail() = post({ repository.getPujaDetail() }, { SplashState.Error(it) }) { SplashState.PujaDetailSuccess(it) }
}
