/*
 * Declares one paid-query call that sends an AskQuery together with a Play Billing Purchase and
 * streams the resulting QueryDetail as DataState.
 */
package com.zallavan.mypocketastrologer.astroveda.data.repository

import com.android.billingclient.api.Purchase
import com.zallavan.mypocketastrologer.astroveda.data.api.DataState
import com.zallavan.mypocketastrologer.astroveda.model.AskQuery
import com.zallavan.mypocketastrologer.astroveda.model.QueryDetail

import kotlinx.coroutines.flow.Flow

interface IBirthTimeRectificationRepository {
    suspend fun askPaidQuery(request: AskQuery,purchase: Purchase): Flow<DataState<QueryDetail>>
}
