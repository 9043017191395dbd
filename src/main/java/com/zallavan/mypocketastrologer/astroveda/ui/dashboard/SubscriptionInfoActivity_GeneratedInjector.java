package com.zallavan.mypocketastrologer.astroveda.ui.dashboard;

/**
 * Interface for Hilt to accept field injection
 * This enables @Inject fields in activities
 */
public interface SubscriptionInfoActivity_GeneratedInjector {
  void injectSubscriptionInfoActivity(
      SubscriptionInfoActivity subscriptionInfoActivity);
}
