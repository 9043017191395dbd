package com.zallavan.mypocketastrologer.astroveda.ui.dashboard

import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.databinding.ActivityHomeBinding
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.adapter.OnQuerySelectionListener
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.adapter.QueryAdapterNew
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.fragment.QueryViewModel
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.fragment.QueryViewState
import com.zallavan.mypocketastrologer.astroveda.ui.service.PurchaseResponseListener
import com.zallavan.mypocketastrologer.astroveda.ui.splash.OnInAppRespondListener
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MainActivityNew : BaseActivity<ActivityHomeBinding, QueryViewModel>(),
    OnQuerySelectionListener, PurchaseResponseListener,
    OnInAppRespondListener {

    private lateinit var mQueryAdapter: QueryAdapterNew

    /**
     * Updates the rated row and scrolls to it. A rating of exactly 4 opens neither dialog. A
     * rating above 4 opens nothing once the flag is set, because it also fails the low-rating
     * branch.
     */
    private fun onRateQuerySuccess(success : QueryViewState.RateQuerySuccess) {
        val onposition = success.position
        val queryDetail = success.queryDetail
        mQueryAdapter.updateData(queryDetail, onposition)
        binding.rvQuery.scrollToPosition(onposition)
        // High ratings ask once for a Play Store review; low ratings ask for feedback.
        if (queryDetail.rating > 4
            && !PreferencesHelper.getPreferences().getBoolean("_is_inapp_rate_showd",false)
        ) {
            showRateUsInPlayStoreDialog()
            // Setting the flag after showing the dialog keeps the review prompt to one showing
            // while this preference persists.
            PreferencesHelper.getPreferences().edit().putBoolean("_is_inapp_rate_showd",true).apply()
        } else if (queryDetail.rating < 4){
            showSendFeedbackDialog()
        }
    }

}
