package com.zallavan.mypocketastrologer.astroveda.ui.splash

import com.google.android.play.core.install.model.AppUpdateType

private const val REQUEST_UPDATE = 100
/**
 * IMMEDIATE is Play Core's blocking full-screen update flow; a var, so it can change at runtime.
 */
var APP_UPDATE_TYPE_SUPPORTED = AppUpdateType.IMMEDIATE
