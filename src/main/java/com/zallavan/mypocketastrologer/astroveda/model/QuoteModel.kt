/*
 * Mutable holder for a quote's text, its author and a quote_for string, all nullable.
 */
package com.zallavan.mypocketastrologer.astroveda.model

class QuoteModel {
    var quote: String? = null
    var author: String? = null
    var quote_for: String? = null
}
