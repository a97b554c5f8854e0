/*
 * Scan states: idle, scanning, or done with the found CCTV devices or an error message.
 */
package com.elmeria.cctvmanager.data.model

sealed class CctvScanState {
    object Idle : CctvScanState()
    object Scanning : CctvScanState()
    data class Success(val devices: List<CctvDevice>) : CctvScanState()
    data class Error(val message: String) : CctvScanState()
}
