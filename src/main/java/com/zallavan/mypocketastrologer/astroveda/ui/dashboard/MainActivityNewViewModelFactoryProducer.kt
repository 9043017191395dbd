/*
 * Returns the activity's default ViewModel factory, reading it at call time rather than at
 * construction.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.dashboard

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

private class MainActivityNewViewModelFactoryProducer(private val activity: ComponentActivity) {
    operator fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
