/*
 * Declares the hook through which Hilt injects the dependencies of a VedicMantraActivity.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.vedicMantra;

public interface VedicMantraActivity_GeneratedInjector {
  void injectVedicMantraActivity(VedicMantraActivity vedicMantraActivity);
}
