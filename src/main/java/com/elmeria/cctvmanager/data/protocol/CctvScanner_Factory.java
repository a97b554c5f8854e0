/*
 * Supplies CctvScanner objects to Dagger; get() creates a new scanner each time, and create()
 * always hands out the one factory object kept in InstanceHolder.
 */
package com.elmeria.cctvmanager.data.protocol;

import dagger.internal.Factory;

public final class CctvScanner_Factory implements Factory<CctvScanner> {
  @Override
  public CctvScanner get() {
    return newInstance();
  }

  public static CctvScanner_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CctvScanner newInstance() {
    return new CctvScanner();
  }

  /**
   * Holds the shared factory, built on first use of create().
   */
  private static final class InstanceHolder {
    private static final CctvScanner_Factory INSTANCE = new CctvScanner_Factory();
  }
}
