/*
 * Supplies CctvActivator objects to Dagger; get() builds a fresh one on every call, while create()
 * always returns the one factory object held in InstanceHolder.
 */
package com.elmeria.cctvmanager.data.protocol;

import dagger.internal.Factory;

public final class CctvActivator_Factory implements Factory<CctvActivator> {
  @Override
  public CctvActivator get() {
    return newInstance();
  }

  public static CctvActivator_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CctvActivator newInstance() {
    return new CctvActivator();
  }

  /**
   * The nested holder is initialised only when create() first reads INSTANCE, so the shared
   * factory is built lazily and once.
   */
  private static final class InstanceHolder {
    private static final CctvActivator_Factory INSTANCE = new CctvActivator_Factory();
  }
}
