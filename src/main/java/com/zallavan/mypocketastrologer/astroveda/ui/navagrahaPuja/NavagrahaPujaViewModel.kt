package com.zallavan.mypocketastrologer.astroveda.ui.navagrahaPuja

import com.zallavan.mypocketastrologer.astroveda.base.BaseViewModel

import javax.inject.Inject

class NavagrahaPujaViewModel @Inject constructor(): BaseViewModel<NavagrahaPujaState>() {
}
