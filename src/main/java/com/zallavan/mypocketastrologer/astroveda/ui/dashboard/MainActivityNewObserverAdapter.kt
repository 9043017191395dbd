/*
 * Adapts a Kotlin function into a LiveData Observer and forwards each change to it. Equality and
 * hash follow the wrapped function, so two adapters over one function compare equal.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.dashboard

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

private class MainActivityNewObserverAdapter<T> (private val  function: (T) -> Unit) :
    Observer<T>,FunctionAdapter {

    override fun onChanged(value: T) = function(value)
    override val functionDelegate: Function<*>
        get() = function
    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        return functionDelegate == other.functionDelegate
    }
    override fun hashCode() = functionDelegate.hashCode()
}
