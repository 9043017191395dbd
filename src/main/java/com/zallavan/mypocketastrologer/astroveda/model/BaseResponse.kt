/*
 * Optional server message text; the class is open so answer classes can extend it.
 */
package com.zallavan.mypocketastrologer.astroveda.model

open class BaseResponse {
    var message: String? = null
}
