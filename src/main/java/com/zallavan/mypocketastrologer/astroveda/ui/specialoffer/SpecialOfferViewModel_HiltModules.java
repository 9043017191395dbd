/*
 * Registers SpecialOfferViewModel with Hilt through two Dagger modules. BindsModule maps the class
 * key to the ViewModel inside the ViewModel component. KeyModule adds the same key to a key set in
 * the activity-retained component.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.specialoffer;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SpecialOfferViewModel_HiltModules {
  private SpecialOfferViewModel_HiltModules() {}

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * Adds the SpecialOfferViewModel instance Dagger builds to the ViewModel map under its class
     * key, so the abstract method needs no body.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SpecialOfferViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SpecialOfferViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {}

    /**
     * Hilt reads the keys of this set to decide which ViewModels it may create, and this entry's
     * value is always true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(SpecialOfferViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
