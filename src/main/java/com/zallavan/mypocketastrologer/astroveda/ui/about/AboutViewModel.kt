/*
 * Empty Hilt view model for the About screen, typed on AboutState through BaseViewModel.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.about

import dagger.hilt.android.lifecycle.HiltViewModel
import com.zallavan.mypocketastrologer.astroveda.base.BaseViewModel
import javax.inject.Inject

@HiltViewModel
class AboutViewModel @Inject constructor() : BaseViewModel<AboutState>() {}
