/*
 * Runnable that calls the activity's continuePurchase each time it runs.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.dashboard

class ObserveApiDataContinueRunnable(private val activity: MainActivityNew) : Runnable {
    override fun run() {
        activity.continuePurchase()
    }
}
