package com.zallavan.mypocketastrologer.astroveda.ui.feedback;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FeedbackViewModel_HiltModules {
  private FeedbackViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The true value is never read; this class key marks FeedbackViewModel as a Hilt view model.
     */
    @Provides
    @IntoMap
    @LazyClassKey(
        FeedbackViewModel.class
    )
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Keep this key identical to KeyModule's so the lookup finds this binding.
     */
    @Binds
    @IntoMap
    @LazyClassKey(
        FeedbackViewModel.class
    )
    public abstract ViewModel binds(FeedbackViewModel vm);
  }
}
