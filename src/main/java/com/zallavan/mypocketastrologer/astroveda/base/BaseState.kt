/*
 * Holds UI state variants: Success holds data, Error holds a message, and Loading may hold data
 * and a refreshing flag.
 */
package com.zallavan.mypocketastrologer.astroveda.base

open class BaseState<T> {
    class Success<T>(val data: T) : BaseState<T>()
    class Error<T>(val data: T? = null, val message: String) : BaseState<T>()
    class Loading<T>(val data: T? = null, var refreshing: Boolean = false) : BaseState<T>()
}
