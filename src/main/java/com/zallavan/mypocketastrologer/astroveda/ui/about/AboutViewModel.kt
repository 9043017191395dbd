package com.zallavan.mypocketastrologer.astroveda.ui.about

import com.zallavan.mypocketastrologer.astroveda.base.BaseViewModel
import javax.inject.Inject

/**
 * Holds no logic and gives the activity its typed view model.
 */
class AboutViewModel @Inject constructor() : BaseViewModel<AboutState>() {}
