/*
 * Registers MainViewModel with Hilt's view model lookup. BindsModule puts it into the
 * HiltViewModelMap under its fully qualified class name, and KeyModule adds that same name to the
 * key set.
 */
package com.elmeria.cctvmanager.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MainViewModel_HiltModules {
  private MainViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.elmeria.cctvmanager.viewmodel.MainViewModel")
    public abstract ViewModel binds(MainViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must equal the StringKey on BindsModule character for character, or the key set and the
      // map stop matching.
      return "com.elmeria.cctvmanager.viewmodel.MainViewModel";
    }
  }
}
