package com.zallavan.mypocketastrologer.astroveda.ui.dashboard

import com.zallavan.mypocketastrologer.astroveda.base.BaseActivity
import android.content.Intent
import android.content.ServiceConnection
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.zallavan.mypocketastrologer.astroveda.databinding.ActivityHomeBinding
import com.zallavan.mypocketastrologer.astroveda.model.QueryDetail
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.adapter.OnQuerySelectionListener
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.adapter.QueryAdapterNew
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.fragment.OnFaqSelectedListener
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.fragment.QueryViewModel
import com.zallavan.mypocketastrologer.astroveda.ui.service.BillingClientService
import com.zallavan.mypocketastrologer.astroveda.ui.service.PurchaseResponseListener
import com.zallavan.mypocketastrologer.astroveda.ui.splash.OnInAppRespondListener
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class MainActivityNew : Hilt_MainActivityNew<ActivityHomeBinding, QueryViewModel>(), OnQuerySelectionListener, PurchaseResponseListener, OnInAppRespondListener {

    private lateinit var mLayoutManager: LinearLayoutManager
    private lateinit var mQueryAdapter: QueryAdapterNew
    /**
     * Starts at 1, not 0.
     */
    private var page = 1
    private var queries = ArrayList<QueryDetail>()
    private var savedQueries = ArrayList<QueryDetail>()
    private lateinit var mListener: OnFaqSelectedListener
    /**
     * Starts at -1, which lies outside any valid list index.
     */
    private var selectedPosition = -1
    private var queryId = ""
    private var maxLength = 300
    private var skuDetailHashMap = HashMap<String, ProductDetails>()

    private var shouldReloadList = true
    private var queryStr = ""
    private var shouldReload: Boolean = false
    private var isPrevouslyHistoryCalled: Boolean = false
    private var updateViewOnly: Boolean = false
    private var pagePerCount: Int = 0

    private var purchaseHistory = ArrayList<Purchase>()

    /**
     * Starts at -1, not a valid position.
     */
    private var selectedQueryId: Int = -1
    private var isInBackground: Boolean = false
    private var isNotificationPopupShown: Boolean = false
    private var notificationCode: Int = 0
    private var isQueryExtendedSelected: Boolean = false

    private var isSubscribed: Boolean = false
    /**
     * Reading it before any assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var selectedSkuId: String

    private lateinit var billingClient: BillingClient

    /**
     * Launchers of this kind must be registered before the activity reaches STARTED, so each has
     * to be assigned in onCreate or earlier; launching an unassigned one throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var startForSubscriptionResult: ActivityResultLauncher<Intent>

    private lateinit var startForResult: ActivityResultLauncher<Intent>
    private lateinit var startForOfferResult: ActivityResultLauncher<Intent>
    private lateinit var startForTransitResult: ActivityResultLauncher<Intent>
    private lateinit var startForHotQuestionResult: ActivityResultLauncher<Intent>
    private lateinit var startForResultIdea: ActivityResultLauncher<Intent>
    private lateinit var startForResultHoroscope: ActivityResultLauncher<Intent>
    private lateinit var startForResultNotif: ActivityResultLauncher<Intent>
    private lateinit var mConnection: ServiceConnection
    private lateinit var mService: BillingClientService
    /**
     * Like the result launchers, this must be registered before the activity is started.
     */
    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>

    /**
     * Resolved lazily on first access, so it must not be touched before the activity is attached
     * to its Application, or the lookup throws IllegalStateException.
     */
    override val viewModel: QueryViewModel by viewModels()

}
