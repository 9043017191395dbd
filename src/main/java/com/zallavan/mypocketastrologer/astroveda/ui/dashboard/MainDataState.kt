/*
 * Sealed base type used as MainViewModel's state type parameter.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.dashboard

sealed class MainDataState
