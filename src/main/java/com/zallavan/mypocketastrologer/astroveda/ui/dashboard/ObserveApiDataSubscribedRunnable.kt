/*
 * When run, continues directly if the activity reports a subscription. Otherwise it opens
 * SubscriptionInfoActivity with the selected query id through the activity's result launcher,
 * using a slide-up animation.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.dashboard

import android.content.Intent
import com.zallavan.mypocketastrologer.astroveda.R

class ObserveApiDataSubscribedRunnable(private val activity: MainActivityNew): Runnable {
    override fun run() {
        if(activity.isSubscribed) {
            activity.continuePurchase()
        } else {
            val intent = Intent(activity, SubscriptionInfoActivity::class.java)
            intent.putExtra("QUERY_ID", activity.selected_query_id)
            activity.startForSubscriptionResult.launch(intent)
            activity.overridePendingTransition(R.anim.bottom_up, R.anim.nothing)
        }
    }
}
