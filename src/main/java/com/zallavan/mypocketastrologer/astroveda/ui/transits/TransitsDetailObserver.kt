/*
 * Wraps a one-argument function as a LiveData Observer whose identity follows the wrapped
 * function.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.transits

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer that forwards every change to [function]; equality is based on the wrapped function.
 */
internal class TransitsDetailObserver(
    private val function: Function1<Any?, Unit>,
) :
    Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            // Any Observer that also exposes a function delegate compares by that delegate, so two
            // wrappers around one function are equal.
            return functionDelegate == other.functionDelegate
        }
        return false
    }

    override fun hashCode(): Int {
        // Hashes the same delegate that equals compares, keeping hashCode consistent with equals.
        return functionDelegate.hashCode()
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }
}
