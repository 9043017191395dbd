/*
 * Supplies the fifth page of the welcome pager in ActivityWelcome by inflating its own layout
 * binding; it observes nothing.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.welcome

import com.zallavan.mypocketastrologer.astroveda.base.BaseFragment
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.zallavan.mypocketastrologer.astroveda.databinding.WelcomeFragmentFiveBinding
import com.zallavan.mypocketastrologer.astroveda.ui.splash.SplashViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class WelcomeFragmentFive : Hilt_WelcomeFragmentFive<WelcomeFragmentFiveBinding, SplashViewModel>() {

    /**
     * ViewModelProvider(this) scopes SplashViewModel to this fragment, so it gets its own
     * instance, separate from the one the activity holds.
     */
    override fun getFragmentViewModel(): SplashViewModel= ViewModelProvider(this).get(SplashViewModel::class.java)
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): WelcomeFragmentFiveBinding= WelcomeFragmentFiveBinding.inflate(inflater,container,false)
    override fun onObserve() {


    }


}
