/*
 * Declares the hook through which Hilt injects the dependencies of an InAppMessageDialog.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.splash;

public interface InAppMessageDialog_GeneratedInjector {
  void injectInAppMessageDialog(InAppMessageDialog inAppMessageDialog);
}
