package com.zallavan.mypocketastrologer.astroveda.ui.transits;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TransitsViewModel_HiltModules {
  private TransitsViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * Registers TransitsViewModel in the ViewModel map; the lazy class key keeps the class
     * unloaded until looked up.
     */
    @Binds
    @IntoMap
    @LazyClassKey(TransitsViewModel.class)
    public abstract ViewModel binds(TransitsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    /**
     * Key-only entry marking TransitsViewModel as injectable under the same key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(TransitsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
