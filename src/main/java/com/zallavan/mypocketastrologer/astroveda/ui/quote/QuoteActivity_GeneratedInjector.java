/*
 * Declares the hook through which Hilt injects the dependencies of a QuoteActivity.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.quote;

public interface QuoteActivity_GeneratedInjector {
  void injectQuoteActivity(QuoteActivity quoteActivity);
}
