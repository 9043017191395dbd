/*
 * apiCall emits Loading, then one Success or Error, or nothing more after a 401.
 */
package com.zallavan.mypocketastrologer.astroveda.data.api

sealed class DataState<out T> {
    data class Success<out T>(val data: T) : DataState<T>()
    data class Error(val exception: Exception) : DataState<Nothing>()
    object Loading : DataState<Nothing>()
}
