/*
 * Callbacks the query list uses to hand row taps, footer choices, delete confirmations and ratings
 * to its host, passing the record and its row position where one applies.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.dashboard.adapter

import com.zallavan.mypocketastrologer.astroveda.model.QueryDetail
import com.zallavan.mypocketastrologer.astroveda.model.RateQueryRequest

interface OnQuerySelectionListener {
    fun onQueryResend(query: QueryDetail, position: Int)
    fun onResendQuery(query: QueryDetail, position: Int)
    fun onConnectCLicked()
    fun onConnectLaterClicked()
    fun onDonateClicked()
    fun onNotificationEnableClicked()
    fun onNotificationEnableLaterClicked()
    fun onDeleteQuery(queryId: Int, position: Int)
    fun rateQuery(request: RateQueryRequest, queryDetail: QueryDetail, position: Int)
}
