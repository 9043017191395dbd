/*
 * Supplies the activity's default ViewModelProvider.Factory on demand, reading it on every invoke
 * rather than caching it.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.transits

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer(private val activity:ComponentActivity) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
