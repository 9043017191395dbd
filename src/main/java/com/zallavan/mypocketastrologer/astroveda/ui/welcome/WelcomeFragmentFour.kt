/*
 * Supplies the fourth page of the welcome pager by inflating its own layout; there is no data to
 * observe.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.welcome

import com.zallavan.mypocketastrologer.astroveda.base.BaseFragment
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.zallavan.mypocketastrologer.astroveda.databinding.WelcomeFragmentFourBinding
import com.zallavan.mypocketastrologer.astroveda.ui.splash.SplashViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class WelcomeFragmentFour : Hilt_WelcomeFragmentFour<WelcomeFragmentFourBinding, SplashViewModel>() {
    /**
     * The view model is owned by this fragment rather than the activity, so no state is shared
     * with ActivityWelcome through it.
     */
    override fun getFragmentViewModel(): SplashViewModel=ViewModelProvider(this).get(SplashViewModel::class.java)
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): WelcomeFragmentFourBinding=WelcomeFragmentFourBinding.inflate(inflater,container,false)
    override fun onObserve() {

    }

}
