/*
 * Three UI states for the quote screen: loading, an error message, or a loaded quote.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.quote

import com.zallavan.mypocketastrologer.astroveda.model.QuoteModel

sealed class QuoteState {
    object LoadingQuote:QuoteState()
    data class Error(val message:String):QuoteState()
    data class Success(val userModel:QuoteModel):QuoteState()
}
