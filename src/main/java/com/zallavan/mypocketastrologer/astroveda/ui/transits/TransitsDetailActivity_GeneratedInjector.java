/*
 * Declares the hook through which Hilt injects the dependencies of a TransitsDetailActivity.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.transits;

public interface TransitsDetailActivity_GeneratedInjector {
  void injectTransitsDetailActivity(TransitsDetailActivity transitsDetailActivity);
}
