/*
 * Results that SplashActivity.observeApiData handles. ProfileError and SKUListError bring back the
 * no-internet dialog, Error is ignored, and each success state carries a model that is written to
 * preferences or to the application object.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.splash

import com.zallavan.mypocketastrologer.astroveda.model.CountryData
import com.zallavan.mypocketastrologer.astroveda.model.PendingBirthdayPujaModel
import com.zallavan.mypocketastrologer.astroveda.model.ProfileData
import com.zallavan.mypocketastrologer.astroveda.model.SKUListResponse

sealed class SplashState {

    data class Error(val message: String): SplashState()

    data class ProfileError(val message: String): SplashState()

    data class SKUListError(val message: String): SplashState()

    data class ProfileSuccess(val userModel: ProfileData) : SplashState()

    data class SKUListSuccess(val userModel: SKUListResponse) : SplashState()

    data class CountrySuccess(val userModel: CountryData) : SplashState()

    data class PujaDetailSuccess(val userModel: PendingBirthdayPujaModel) : SplashState()
}
