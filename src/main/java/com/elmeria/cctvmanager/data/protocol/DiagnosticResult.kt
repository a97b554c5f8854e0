/*
 * Holds one network diagnostic snapshot: Wi-Fi state, local addresses and interfaces, and whether
 * ports 5001 and 5000 bind and broadcasting works.
 */
package com.elmeria.cctvmanager.data.protocol

/**
 * Each field defaults to false or empty, so an unfilled check reads as failed.
 */
data class DiagnosticResult(
    var isWifiConnected: Boolean = false,
    var wifiInfo: WifiInfoData = WifiInfoData(),
    var localAddresses: List<String> = emptyList(),
    var canBindPort5001: Boolean = false,
    var canBindPort5000: Boolean = false,
    var canBroadcast: Boolean = false,
    var networkInterfaces: List<String> = emptyList()
)
