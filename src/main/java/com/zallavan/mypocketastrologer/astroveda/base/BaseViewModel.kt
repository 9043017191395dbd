/*
 * Holds one LiveData of screen state T, which subclasses feed through post. post turns each
 * DataState emitted by a repository Flow into a T. Collection runs in viewModelScope, so it stops
 * when the view model is cleared.
 */
package com.zallavan.mypocketastrologer.astroveda.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zallavan.mypocketastrologer.astroveda.data.api.DataState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

open class BaseViewModel<T>() : ViewModel() {
    /**
     * This is public and mutable so subclasses can write to it. uiState() returns the same object
     * typed as read-only LiveData.
     */
    val uiState = MutableLiveData<T>()

    fun uiState(): LiveData<T> {
        return uiState
    }

    /**
     * Collects a repository call and posts one state for its result: success(data), or error(message);
     * Loading posts [loading] when one is given.
     */
    protected fun <D> post(
        call: suspend () -> Flow<DataState<D>>,
        error: (String) -> T,
        loading: T? = null,
        success: (D) -> T
    ) {
        viewModelScope.launch {
            // viewModelScope runs on the main thread, so setting value directly is allowed here.
            // Each emission replaces the previous state. If an exception has no message, its
            // toString() is used instead.
            call().collect {
                when (it) {
                    is DataState.Success -> uiState.value = success(it.data)
                    is DataState.Error -> uiState.value = error(it.exception.message ?: it.exception.toString())
                    is DataState.Loading -> if (loading != null) uiState.value = loading
                }
            }
        }
    }
}
