package com.zallavan.mypocketastrologer.astroveda.ui.dashboard;

/**
 * Interface for Hilt to accept field injection
 * This enables @Inject fields in activities
 */
public interface MainActivityNew_GeneratedInjector {
  void injectMainActivityNew(MainActivityNew mainActivityNew);
}
