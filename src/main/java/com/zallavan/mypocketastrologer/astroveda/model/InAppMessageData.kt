/*
 * Immutable message entry whose query and sku are typed Any, so their shape is unconstrained.
 */
package com.zallavan.mypocketastrologer.astroveda.model

data class InAppMessageData(
    val action_url: String,
    val id: Int,
    val image_url: String,
    val query: Any,
    val sku: Any
)
