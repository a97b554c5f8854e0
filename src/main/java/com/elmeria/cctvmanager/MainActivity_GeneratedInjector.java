/*
 * Declares the method that ActivityC implements to inject a MainActivity's members.
 */
package com.elmeria.cctvmanager;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
