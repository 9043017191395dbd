package com.zallavan.mypocketastrologer.astroveda.ui.dashboard

import android.os.Handler
import android.os.Looper
import android.view.View
import com.zallavan.mypocketastrologer.astroveda.AstrovedaApplication
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.databinding.ActivityHomeBinding
import com.zallavan.mypocketastrologer.astroveda.model.GetQueriesResponse
import com.zallavan.mypocketastrologer.astroveda.model.QueryDetail
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.adapter.OnQuerySelectionListener
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.adapter.QueryAdapterNew
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.fragment.QueryViewModel
import com.zallavan.mypocketastrologer.astroveda.ui.service.PurchaseResponseListener
import com.zallavan.mypocketastrologer.astroveda.ui.splash.OnInAppRespondListener
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MainActivityNew : BaseActivity<ActivityHomeBinding?, QueryViewModel?>(),
    OnQuerySelectionListener, PurchaseResponseListener, OnInAppRespondListener {

    private lateinit var mQueryAdapter :QueryAdapterNew
    private var page = 1
    private var queries = ArrayList<QueryDetail>()

    /**
     * Shows one page of queries. A first page replaces the list, a later page is added to it, and
     * an empty reply on the first page shows the new-user panels.
     */
    private fun setQueryListAdapter(queryListResponseData: GetQueriesResponse) {
        if (queryListResponseData.queries!!.isNotEmpty()) {
            binding!!.llNewUserScroll.visibility = View.GONE
            binding!!.rvQuery.visibility = View.VISIBLE
            binding!!.swiperefresh.visibility = View.VISIBLE

            // A page counts as the first if either the local counter or the server's current_page
            // is 1. So a server reply for page 1 resets the list even after the counter has moved
            // on.
            if (page == 1 || queryListResponseData.meta!!.pagination!!.current_page == 1) {
                if (::mQueryAdapter.isInitialized) {
                    mQueryAdapter.clearData()
                }
                mQueryAdapter.updateData(queryListResponseData.queries!!)
                binding!!.rvQuery.adapter = mQueryAdapter
                binding!!.rvQuery.scrollToPosition(0)

                // Footers are only added along with a first page. Later pages take the else branch
                // and never add them.
                if (PreferencesHelper.preferences.getBoolean("_profile_with_signup_no_email", false)
                    && AstrovedaApplication.shouldShowConnect()
                ) {
                    val queryDetail = QueryDetail()
                    queryDetail.isFooter = true
                    queryDetail.isNotification = false
                    mQueryAdapter!!.addFooterQuery(queryDetail)
                    binding!!.rvQuery.scrollToPosition(0)
                }
                if (!PreferencesHelper.preferences.getBoolean("_is_notification_allowed", false)) {
                    if (PreferencesHelper.preferences.getBoolean("_is_notification_permission_asked", false)
                        && AstrovedaApplication.shouldShowNotificationEnable()
                    ) {
                        val queryDetail = QueryDetail()
                        queryDetail.isFooter = true
                        queryDetail.isNotification = true
                        mQueryAdapter!!.addFooterQuery(queryDetail)
                        binding!!.rvQuery.scrollToPosition(0)
                    }
                }
            } else {
                mQueryAdapter!!.addData(queryListResponseData.queries!!)
                binding!!.rvQuery.scrollToPosition(0)
            }
            // Advances only after a non-empty reply, so an empty reply keeps the next request on
            // the same page.
            this.page++
        } else {
            // An empty reply after the first page changes nothing, so the items already loaded
            // stay visible.
            if (page == 1) {
                if (mQueryAdapter!!.getItemCount() == 0) {
                    binding!!.llNewUserScroll.visibility = View.VISIBLE
                    binding!!.llLoginSignupInfo.visibility = View.VISIBLE
                    if (PreferencesHelper.preferences.getBoolean("_is_free_query_added", false)) {
                        binding!!.llBonusQueryInfo.visibility = View.VISIBLE
                        if (AstrovedaApplication.shouldShowConnect()) binding!!.llNoSignupInfo.visibility =
                            View.VISIBLE
                        else binding!!.llNoSignupInfo.visibility = View.GONE
                        // When notifications are already allowed, this hint's visibility is left
                        // as it was.
                        if (!PreferencesHelper.preferences.getBoolean("_is_notification_allowed", false)) {
                            if (PreferencesHelper.preferences.getBoolean("_is_notification_permission_asked", false)) {
                                binding!!.llNoNotificationEnableInfo.visibility = View.VISIBLE
                            } else {
                                binding!!.llNoNotificationEnableInfo.visibility = View.GONE
                            }
                        }
                    }
                    binding!!.rvQuery.visibility = View.GONE
                    binding!!.swiperefresh.visibility = View.GONE
                }
            }
        }
        // Runs on every path, so the loader is hidden 500 ms later whether or not items arrived.
        Handler(Looper.getMainLooper()).postDelayed({ hideLoading() }, 500)
    }
}
