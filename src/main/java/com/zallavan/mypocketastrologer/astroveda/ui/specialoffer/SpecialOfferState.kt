/*
 * States the special offer screen observes, with separate error and success outcomes for feedback
 * and query sends.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.specialoffer

sealed class SpecialOfferState {
    data class Error(val message: String) : SpecialOfferState()
    data class QueryError(val message: String) : SpecialOfferState()
    object QuerySuccess : SpecialOfferState()
    object Success : SpecialOfferState()
}
