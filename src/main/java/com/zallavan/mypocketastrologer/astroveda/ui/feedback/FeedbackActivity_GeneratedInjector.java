package com.zallavan.mypocketastrologer.astroveda.ui.feedback;

/**
 * Interface for Hilt to accept field injection
 * This enables @Inject fields in activities
 */
public interface FeedbackActivity_GeneratedInjector {
  void injectFeedbackActivity(FeedbackActivity feedbackActivity);
}
