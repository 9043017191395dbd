/*
 * Defines an exception whose message defaults to a login-required notice.
 */
package com.zallavan.mypocketastrologer.astroveda.data.api

data class UserException(override var message: String = "You must login to perform this action") : java.lang.Exception()
