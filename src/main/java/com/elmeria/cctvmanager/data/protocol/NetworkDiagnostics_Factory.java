/*
 * Creates NetworkDiagnostics objects for Dagger, handing each one an Android Context drawn from
 * the stored provider. The context is fetched when get() runs, not when the factory is built, and
 * create() wraps the given provider in a new factory every time.
 */
package com.elmeria.cctvmanager.data.protocol;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkDiagnostics_Factory implements Factory<NetworkDiagnostics> {
  private final Provider<Context> contextProvider;

  public NetworkDiagnostics_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkDiagnostics get() {
    return newInstance(contextProvider.get());
  }

  public static NetworkDiagnostics_Factory create(Provider<Context> contextProvider) {
    return new NetworkDiagnostics_Factory(contextProvider);
  }

  public static NetworkDiagnostics newInstance(Context context) {
    return new NetworkDiagnostics(context);
  }
}
