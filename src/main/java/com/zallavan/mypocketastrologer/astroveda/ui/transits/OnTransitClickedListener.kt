/*
 * Callback that receives the Data item of a clicked transit so the implementer can show its
 * detail.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.transits

import com.zallavan.mypocketastrologer.astroveda.model.Data

interface OnTransitClickedListener {
    fun gotoDetail(transit: Data)
}
