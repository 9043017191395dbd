/*
 * Declares the hook through which Hilt injects the dependencies of a SplashActivity.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.splash;

public interface SplashActivity_GeneratedInjector {
  void injectSplashActivity(SplashActivity splashActivity);
}
