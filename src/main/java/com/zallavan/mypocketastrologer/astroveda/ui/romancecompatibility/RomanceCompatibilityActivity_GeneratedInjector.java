/*
 * Declares the hook through which Hilt injects the dependencies of a RomanceCompatibilityActivity.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.romancecompatibility;

public interface RomanceCompatibilityActivity_GeneratedInjector {
  void injectRomanceCompatibilityActivity(RomanceCompatibilityActivity romanceCompatibilityActivity);
}
