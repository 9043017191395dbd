/*
 * Supplies the second page of the welcome pager in ActivityWelcome by inflating its own layout
 * binding; it observes nothing.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.welcome

import com.zallavan.mypocketastrologer.astroveda.base.BaseFragment
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.zallavan.mypocketastrologer.astroveda.databinding.WelcomeFragmentTwoBinding
import com.zallavan.mypocketastrologer.astroveda.ui.splash.SplashViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class WelcomeFragmentTwo : Hilt_WelcomeFragmentTwo<WelcomeFragmentTwoBinding, SplashViewModel>() {
    override fun getFragmentViewModel(): SplashViewModel=ViewModelProvider(this).get(SplashViewModel::class.java)
    /**
     * The layout is inflated without attaching it, leaving the fragment framework to place the
     * root view inside the pager's container.
     */
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): WelcomeFragmentTwoBinding= WelcomeFragmentTwoBinding.inflate(inflater,container,false)
    override fun onObserve() {

    }

}
