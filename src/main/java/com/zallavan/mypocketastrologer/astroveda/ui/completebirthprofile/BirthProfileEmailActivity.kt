/*
 * Hosts the screen that completes a birth profile with an email address by inflating its layout
 * binding and handing an activity-scoped CompleteBirthProfileViewModel to the generic BaseActivity
 * parent; the retry, network and observe callbacks do nothing here.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.completebirthprofile

import com.zallavan.mypocketastrologer.astroveda.base.BaseActivity
import androidx.activity.viewModels

import com.zallavan.mypocketastrologer.astroveda.databinding.ActivityBirthProfileWithEmailBinding

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class BirthProfileEmailActivity : Hilt_BirthProfileEmailActivity<ActivityBirthProfileWithEmailBinding, CompleteBirthProfileViewModel>() {

    private val viewModelDelegate: CompleteBirthProfileViewModel by viewModels()

    override fun getViewBinding(): ActivityBirthProfileWithEmailBinding {
        return ActivityBirthProfileWithEmailBinding.inflate(layoutInflater)
    }

    /**
     * The parent reads this property, and each read returns the same instance, which the
     * viewModels delegate keeps across configuration changes.
     */
    override val viewModel: CompleteBirthProfileViewModel get() {
        return viewModelDelegate
    }

    override fun tryAgain() {

    }

    override fun networkConnected() {

    }

    override fun onObserve() {

    }
}
