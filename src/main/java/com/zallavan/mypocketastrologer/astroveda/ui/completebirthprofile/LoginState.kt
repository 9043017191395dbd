/*
 * Defines the closed set of outcomes a login, signup, profile or SKU request can report. Each
 * success case wraps its response model, and Error carries only a message string.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.completebirthprofile

import com.zallavan.mypocketastrologer.astroveda.model.LogInResponse
import com.zallavan.mypocketastrologer.astroveda.model.ProfileData
import com.zallavan.mypocketastrologer.astroveda.model.SKUListResponse

sealed class LoginState {
    data class LoginSuccess(val response: LogInResponse) : LoginState()
    data class SignupSuccess(val response: LogInResponse) : LoginState()
    data class ProfileSuccess(val response: ProfileData) : LoginState()
    data class ProfileImageUploadSuccess(val response: ProfileData) : LoginState()
    data class SKUListSuccess(val userModel: SKUListResponse) : LoginState()
    /**
     * Error holds a text message and no response object.
     */
    data class Error(val message: String) : LoginState()
}
