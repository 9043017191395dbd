/*
 * Holds an error response's message, nested errors and status code, which defaults to zero.
 */
package com.zallavan.mypocketastrologer.astroveda.base

class BaseError {
    var message : String? =null
    var errors : Errors? = null
    var status_code = 0
}
