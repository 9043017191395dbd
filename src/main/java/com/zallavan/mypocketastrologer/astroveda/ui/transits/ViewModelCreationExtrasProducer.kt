package com.zallavan.mypocketastrologer.astroveda.ui.transits

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Uses the extras from [extrasProducer] when available, otherwise the activity's defaults.
 */
class ViewModelCreationExtrasProducer(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // Falls back when the producer is null or returns null, so defaults always apply.
        return (extrasProducer?.invoke()
            ?: activity.defaultViewModelCreationExtras)
    }

}
