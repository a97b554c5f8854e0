/*
 * Empty final class with no fields, methods or annotations.
 */
package com.elmeria.cctvmanager;

public final class CctvDeviceManagerApp_ComponentTreeDeps {
}
