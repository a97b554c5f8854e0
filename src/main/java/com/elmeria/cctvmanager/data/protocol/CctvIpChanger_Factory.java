/*
 * Builds CctvIpChanger objects for Dagger from a CctvActivator and a CctvHttpClient taken from the
 * two providers stored at construction. Unlike the no-argument factories, create() makes a new
 * factory on each call.
 */
package com.elmeria.cctvmanager.data.protocol;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CctvIpChanger_Factory implements Factory<CctvIpChanger> {
  private final Provider<CctvActivator> cctvActivatorProvider;

  private final Provider<CctvHttpClient> cctvHttpClientProvider;

  public CctvIpChanger_Factory(Provider<CctvActivator> cctvActivatorProvider,
      Provider<CctvHttpClient> cctvHttpClientProvider) {
    this.cctvActivatorProvider = cctvActivatorProvider;
    this.cctvHttpClientProvider = cctvHttpClientProvider;
  }

  @Override
  public CctvIpChanger get() {
    // Both providers are asked again on every get(), so whether the activator and client are
    // shared between changers depends on how those providers are bound; they are fetched in
    // constructor order, activator first.
    return newInstance(cctvActivatorProvider.get(), cctvHttpClientProvider.get());
  }

  public static CctvIpChanger_Factory create(Provider<CctvActivator> cctvActivatorProvider,
      Provider<CctvHttpClient> cctvHttpClientProvider) {
    return new CctvIpChanger_Factory(cctvActivatorProvider, cctvHttpClientProvider);
  }

  public static CctvIpChanger newInstance(CctvActivator cctvActivator,
      CctvHttpClient cctvHttpClient) {
    return new CctvIpChanger(cctvActivator, cctvHttpClient);
  }
}
