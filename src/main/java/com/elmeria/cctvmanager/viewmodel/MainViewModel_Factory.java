/*
 * Assembles MainViewModel for Dagger from six collaborators: CctvScanner, CctvActivator,
 * CctvIpChanger, CctvHttpClient, VideodomofonScanner and NetworkDiagnostics. The six providers are
 * stored once at construction. Each get() asks every provider for an instance and then calls the
 * view model constructor, so an exception from any provider stops creation. newInstance skips the
 * providers and takes ready objects in the same order.
 */
package com.elmeria.cctvmanager.viewmodel;

import com.elmeria.cctvmanager.data.protocol.CctvActivator;
import com.elmeria.cctvmanager.data.protocol.CctvHttpClient;
import com.elmeria.cctvmanager.data.protocol.CctvIpChanger;
import com.elmeria.cctvmanager.data.protocol.CctvScanner;
import com.elmeria.cctvmanager.data.protocol.NetworkDiagnostics;
import com.elmeria.cctvmanager.data.protocol.VideodomofonScanner;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<CctvScanner> cctvScannerProvider;

  private final Provider<CctvActivator> cctvActivatorProvider;

  private final Provider<CctvIpChanger> cctvIpChangerProvider;

  private final Provider<CctvHttpClient> cctvHttpClientProvider;

  private final Provider<VideodomofonScanner> videodomofonScannerProvider;

  private final Provider<NetworkDiagnostics> networkDiagnosticsProvider;

  public MainViewModel_Factory(Provider<CctvScanner> cctvScannerProvider,
      Provider<CctvActivator> cctvActivatorProvider,
      Provider<CctvIpChanger> cctvIpChangerProvider,
      Provider<CctvHttpClient> cctvHttpClientProvider,
      Provider<VideodomofonScanner> videodomofonScannerProvider,
      Provider<NetworkDiagnostics> networkDiagnosticsProvider) {
    this.cctvScannerProvider = cctvScannerProvider;
    this.cctvActivatorProvider = cctvActivatorProvider;
    this.cctvIpChangerProvider = cctvIpChangerProvider;
    this.cctvHttpClientProvider = cctvHttpClientProvider;
    this.videodomofonScannerProvider = videodomofonScannerProvider;
    this.networkDiagnosticsProvider = networkDiagnosticsProvider;
  }

  @Override
  public MainViewModel get() {
    // Providers are read in constructor order. CctvIpChanger_Factory obtains its own activator and
    // client through separate providers, so the CctvActivator and CctvHttpClient passed here may
    // be separate objects from the ones inside the CctvIpChanger, depending on how those types are
    // scoped.
    return newInstance(cctvScannerProvider.get(), cctvActivatorProvider.get(),
        cctvIpChangerProvider.get(), cctvHttpClientProvider.get(), videodomofonScannerProvider.get(), networkDiagnosticsProvider.get());
  }

  public static MainViewModel_Factory create(Provider<CctvScanner> cctvScannerProvider,
      Provider<CctvActivator> cctvActivatorProvider,
      Provider<CctvIpChanger> cctvIpChangerProvider,
      Provider<CctvHttpClient> cctvHttpClientProvider,
      Provider<VideodomofonScanner> videodomofonScannerProvider,
      Provider<NetworkDiagnostics> networkDiagnosticsProvider) {
    return new MainViewModel_Factory(cctvScannerProvider, cctvActivatorProvider, cctvIpChangerProvider, cctvHttpClientProvider, videodomofonScannerProvider, networkDiagnosticsProvider);
  }

  /**
   * Lets code outside Dagger build the view model by passing the six objects directly; the
   * argument order must match MainViewModel's constructor.
   */
  public static MainViewModel newInstance(CctvScanner cctvScanner, CctvActivator cctvActivator,
      CctvIpChanger cctvIpChanger, CctvHttpClient cctvHttpClient,
      VideodomofonScanner videodomofonScanner, NetworkDiagnostics networkDiag) {
    return new MainViewModel(cctvScanner, cctvActivator, cctvIpChanger, cctvHttpClient, videodomofonScanner, networkDiag);
  }
}
