package com.zallavan.mypocketastrologer.astroveda.ui.dreamInterpretation;

/**
 * Interface for Hilt to accept field injection
 * This enables @Inject fields in activities
 */
public interface DreamInterpretationActivity_GeneratedInjector {
  void injectDreamInterpretationActivity(
      DreamInterpretationActivity dreamInterpretationActivity);
}
