package com.zallavan.mypocketastrologer.astroveda.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

open class BaseViewModel<T>() : ViewModel() {
    val uiState = MutableLiveData<T>()

    /**
     * Returns the same uiState instance, typed as LiveData.
     */
    fun uiState(): LiveData<T> {
        return uiState
    }
}
