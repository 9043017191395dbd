/*
 * Hilt-provided ViewModel with no injected dependencies, typed to MainDataState through
 * BaseViewModel.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.dashboard

import dagger.hilt.android.lifecycle.HiltViewModel
import com.zallavan.mypocketastrologer.astroveda.base.BaseViewModel
import javax.inject.Inject

@HiltViewModel
class MainViewModel @Inject constructor(
) : BaseViewModel<MainDataState>()
