/*
 * Declares the one injection method that SingletonC implements for the application.
 */
package com.zallavan.mypocketastrologer.astroveda;

public interface AstrovedaApplication_GeneratedInjector {
  void injectAstrovedaApplication(AstrovedaApplication astrovedaApplication);
}
