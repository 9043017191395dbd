/*
 * A Hilt-injected view model with no dependencies or members of its own, so all its behaviour
 * comes from BaseViewModel typed to NavagrahaPujaState.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.navagrahaPuja

import dagger.hilt.android.lifecycle.HiltViewModel
import com.zallavan.mypocketastrologer.astroveda.base.BaseViewModel

import javax.inject.Inject

@HiltViewModel
class NavagrahaPujaViewModel @Inject constructor(): BaseViewModel<NavagrahaPujaState>() {
}
