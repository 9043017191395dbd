/*
 * When run, asks the activity's ViewModel for the SKU list and then the profile. It does so only
 * when the auth_token preference differs from its empty default.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.dashboard

import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper

class SubscriptionResultRefreshRunnable(private val activity: MainActivityNew) : Runnable {
    override fun run() {
        if(!PreferencesHelper.preferences.getString("auth_token", "").equals(""))
        {
            activity.viewModel.getSkuList()
            activity.viewModel.getProfile()
        }
    }
}
