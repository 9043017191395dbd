/*
 * Supplies ViewModel creation extras: the given producer's result when that producer exists and
 * returns non-null, otherwise the activity's defaults.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.dashboard

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

private class MainActivityNewExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) {
    operator fun invoke(): CreationExtras = extrasProducer?.invoke()?:run { activity.defaultViewModelCreationExtras }
}
