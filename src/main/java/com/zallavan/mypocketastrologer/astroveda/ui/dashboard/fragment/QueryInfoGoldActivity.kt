/*
 * Screen whose every exit reports success: the close icon, the continue button and the back press
 * all set RESULT_OK before finishing. The view model is created lazily through viewModels() and
 * handed to the base class, and the screen shows the no-internet dialog when it finds the device
 * offline.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.dashboard.fragment

import androidx.activity.viewModels

import com.zallavan.mypocketastrologer.astroveda.base.BaseActivity
import com.zallavan.mypocketastrologer.astroveda.databinding.ActivityCongratulationGoldBinding
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.MainViewModel

class QueryInfoGoldActivity : BaseActivity<ActivityCongratulationGoldBinding, MainViewModel>() {

    private val mainViewModel: MainViewModel by viewModels()

    override val viewModel: MainViewModel get() {
        return mainViewModel
    }

    override fun getViewBinding(): ActivityCongratulationGoldBinding {
        return ActivityCongratulationGoldBinding.inflate(layoutInflater)
    }

    var purchase_token: String = ""
    var sku_id: String = ""

    override fun networkConnected() {

    }


    override fun onObserve() {

        binding.imgClose.setOnClickListener{
            setResult(RESULT_OK)
            finish()
        }
        binding.btnContinue.setOnClickListener{
            setResult(RESULT_OK)
            finish()
        }
        // Only this first offline check also calls checkInternet(); tryAgain() below just shows
        // the dialog again.
        if (!isInternetAvailable(this)) {
            showNoInternetDialog()
            checkInternet()
        }

    }

    override fun tryAgain() {
        if (!isInternetAvailable(this)) {
            showNoInternetDialog()
        }
    }

    override fun onBackPressed() {
        // Passes the launching intent back as result data, while the two buttons send no data.
        setResult(RESULT_OK, intent)
        super.onBackPressed()
        finish()

    }

}
