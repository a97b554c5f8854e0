/*
 * Supplies VideodomofonScanner objects to Dagger; each get() returns a newly built scanner, while
 * create() always returns the same factory object, which is created the first time InstanceHolder
 * is touched.
 */
package com.elmeria.cctvmanager.data.protocol;

import dagger.internal.Factory;

public final class VideodomofonScanner_Factory implements Factory<VideodomofonScanner> {
  @Override
  public VideodomofonScanner get() {
    return newInstance();
  }

  public static VideodomofonScanner_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static VideodomofonScanner newInstance() {
    return new VideodomofonScanner();
  }

  private static final class InstanceHolder {
    private static final VideodomofonScanner_Factory INSTANCE = new VideodomofonScanner_Factory();
  }
}
