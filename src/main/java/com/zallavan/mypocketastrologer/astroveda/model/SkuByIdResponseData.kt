/*
 * Same three strings as SKUDataModel, but as a separate immutable type.
 */
package com.zallavan.mypocketastrologer.astroveda.model

data class SkuByIdResponseData(
    val label: String,
    val sku: String,
    val type: String
)
