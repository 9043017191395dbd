/*
 * Runnable that calls the activity's continuePurchase whenever it runs.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.dashboard

class SubscriptionResultContinueRunnable(private val activity: MainActivityNew) : Runnable {
    override fun run() {
        activity.continuePurchase()
    }
}
