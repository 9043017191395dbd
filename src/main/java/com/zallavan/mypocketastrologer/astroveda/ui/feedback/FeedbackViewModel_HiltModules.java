/*
 * Registers FeedbackViewModel with Hilt through two Dagger modules kept in a holder class that
 * cannot be instantiated. KeyModule, in the activity-retained component, adds FeedbackViewModel's
 * class to Hilt's ViewModel key set. BindsModule, in the ViewModel component, maps the same class
 * key to the injected FeedbackViewModel.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.feedback;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FeedbackViewModel_HiltModules {
  private FeedbackViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(
        FeedbackViewModel.class
    )
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Dagger fills this binding through FeedbackViewModel's injectable constructor, so the method
     * stays abstract.
     */
    @Binds
    @IntoMap
    @LazyClassKey(
        FeedbackViewModel.class
    )
    @HiltViewModelMap
    public abstract ViewModel binds(FeedbackViewModel vm);
  }
}
