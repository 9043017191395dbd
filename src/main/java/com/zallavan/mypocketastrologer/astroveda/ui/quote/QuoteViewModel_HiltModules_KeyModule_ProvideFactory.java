/*
 * Hands Dagger the true key-set entry for QuoteViewModel as a Factory. It delegates to
 * KeyModule.provide and reuses one stateless instance.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.quote;

import dagger.internal.Factory;

public final class QuoteViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static QuoteViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return QuoteViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class creates the shared instance only when create first touches it, using the
   * JVM's lazy and thread-safe class initialization.
   */
  private static final class InstanceHolder {
    private static final QuoteViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new QuoteViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
