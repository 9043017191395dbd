/*
 * Supplies the activity's ViewModelStore on demand, so ViewModels created through it are held by
 * that activity's store.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.transits

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(private val activity:ComponentActivity):Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
