/*
 * Returns the activity's own ViewModelStore on each call, scoping ViewModels to that activity.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.dashboard

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

private class MainActivityNewStoreProducer(private val activity: ComponentActivity) {
    operator fun invoke(): ViewModelStore = activity.viewModelStore
}
