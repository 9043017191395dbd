package com.zallavan.mypocketastrologer.astroveda.ui.quote;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class QuoteViewModel_HiltModules {
  private QuoteViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * Puts QuoteViewModel into the ViewModel map under its class key; the lazy key delays loading
     * the class until lookup.
     */
    @Binds
    @IntoMap
    @LazyClassKey(QuoteViewModel.class)
    public abstract ViewModel binds(QuoteViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    /**
     * Key-only entry that marks QuoteViewModel as injectable under the same key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(QuoteViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
