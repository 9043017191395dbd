/*
 * Supplies the first page of the welcome pager in ActivityWelcome by inflating its own layout
 * binding; it observes nothing.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.welcome

import com.zallavan.mypocketastrologer.astroveda.base.BaseFragment
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.zallavan.mypocketastrologer.astroveda.databinding.WelcomeFragmentOneBinding
import com.zallavan.mypocketastrologer.astroveda.ui.splash.SplashViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class WelcomeFragmentOne : Hilt_WelcomeFragmentOne<WelcomeFragmentOneBinding, SplashViewModel>() {

    override fun getFragmentViewModel(): SplashViewModel= ViewModelProvider(this).get(SplashViewModel::class.java)
    /**
     * attachToParent is false, so the returned root is not added to container here; the fragment
     * framework attaches it to the pager.
     */
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): WelcomeFragmentOneBinding= WelcomeFragmentOneBinding.inflate(inflater,container,false)

    override fun onObserve() {

    }

}
