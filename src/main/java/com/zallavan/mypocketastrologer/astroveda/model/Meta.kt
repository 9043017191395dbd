/*
 * Immutable holder for one Int query_credit, compared by value.
 */
package com.zallavan.mypocketastrologer.astroveda.model

data class Meta(val query_credit: Int)
