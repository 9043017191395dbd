package com.zallavan.mypocketastrologer.astroveda.ui.specialoffer;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SpecialOfferViewModel_HiltModules {
  private SpecialOfferViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * Registers SpecialOfferViewModel in the ViewModel map; the lazy class key keeps the class
     * unloaded until it is looked up.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SpecialOfferViewModel.class)
    public abstract ViewModel binds(SpecialOfferViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    /**
     * Key-only entry marking SpecialOfferViewModel as injectable under the same key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(SpecialOfferViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
