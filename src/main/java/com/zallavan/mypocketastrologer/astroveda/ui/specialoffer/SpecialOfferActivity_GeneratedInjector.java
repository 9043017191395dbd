/*
 * Declares the hook through which Hilt injects the dependencies of a SpecialOfferActivity.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.specialoffer;

public interface SpecialOfferActivity_GeneratedInjector {
  void injectSpecialOfferActivity(SpecialOfferActivity specialOfferActivity);
}
