/*
 * Declares the hook through which Hilt injects the dependencies of a TransitsActivity.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.transits;

public interface TransitsActivity_GeneratedInjector {
  void injectTransitsActivity(TransitsActivity transitsActivity);
}
