/*
 * Supplies CctvHttpClient objects to Dagger; every get() call constructs a new client, and
 * create() always returns the single factory object kept in the InstanceHolder class below.
 */
package com.elmeria.cctvmanager.data.protocol;

import dagger.internal.Factory;

public final class CctvHttpClient_Factory implements Factory<CctvHttpClient> {
  @Override
  public CctvHttpClient get() {
    return newInstance();
  }

  public static CctvHttpClient_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CctvHttpClient newInstance() {
    return new CctvHttpClient();
  }

  /**
   * Loaded on first access to INSTANCE, which makes the shared factory lazy without any locking
   * code.
   */
  private static final class InstanceHolder {
    private static final CctvHttpClient_Factory INSTANCE = new CctvHttpClient_Factory();
  }
}
