/*
 * Supplies the boolean for SubscriptionViewModel's key-set entry by delegating to
 * KeyModule.provide(). The factory keeps no state, so create() returns a single shared instance.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.dashboard.fragment;

import dagger.internal.Factory;

public final class SubscriptionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SubscriptionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SubscriptionViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holding INSTANCE in a nested class means it is created only on the first create() call, and
   * the class-loading rules make that creation happen once.
   */
  private static final class InstanceHolder {
    private static final SubscriptionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SubscriptionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
