/*
 * Immutable label, sku and type triple; data-class equality compares all three strings.
 */
package com.zallavan.mypocketastrologer.astroveda.model

data class SKUDataModel(
    val label: String,
    val sku: String,
    val type: String
)
