/*
 * Supplies the third page of the welcome pager by inflating its own layout binding; there is
 * nothing for it to observe.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.welcome

import com.zallavan.mypocketastrologer.astroveda.base.BaseFragment
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.zallavan.mypocketastrologer.astroveda.databinding.WelcomeFragmentThreeBinding
import com.zallavan.mypocketastrologer.astroveda.ui.splash.SplashViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class WelcomeFragmentThree : Hilt_WelcomeFragmentThree<WelcomeFragmentThreeBinding, SplashViewModel>() {

    /**
     * Uses a fragment-scoped SplashViewModel, so this page's instance is distinct from both the
     * activity's and the other pages'.
     */
    override fun getFragmentViewModel(): SplashViewModel=ViewModelProvider(this).get(SplashViewModel::class.java)
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): WelcomeFragmentThreeBinding= WelcomeFragmentThreeBinding.inflate(inflater,container,false)
    override fun onObserve() {

    }

}
