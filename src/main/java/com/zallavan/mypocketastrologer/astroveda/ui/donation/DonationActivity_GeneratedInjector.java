package com.zallavan.mypocketastrologer.astroveda.ui.donation;

/**
 * Interface for Hilt to accept field injection
 * This enables @Inject fields in activities
 */
public interface DonationActivity_GeneratedInjector {
  void injectDonationActivity(DonationActivity donationActivity);
}
