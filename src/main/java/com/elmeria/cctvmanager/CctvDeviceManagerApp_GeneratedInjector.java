/*
 * Declares the single method that injects a CctvDeviceManagerApp's members; SingletonC implements
 * it.
 */
package com.elmeria.cctvmanager;

public interface CctvDeviceManagerApp_GeneratedInjector {
  void injectCctvDeviceManagerApp(CctvDeviceManagerApp cctvDeviceManagerApp);
}
