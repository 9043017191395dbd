package com.zallavan.mypocketastrologer.astroveda.ui.dashboard.fragment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class QueryViewModel_HiltModules {
  private QueryViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The true value is never read; this class key marks QueryViewModel as a Hilt view model.
     */
    @Provides
    @IntoMap
    @LazyClassKey(
        QueryViewModel.class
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
        QueryViewModel.class
    )
    public abstract ViewModel binds(QueryViewModel vm);
  }
}
