/*
 * A heading with a nullable list of entries, so callers must handle missing data.
 */
package com.zallavan.mypocketastrologer.astroveda.model

data class CurrentConjunctions (
    val data: List<Data>?,
    val heading: String
)
