/*
 * Discovery states for intercom scans: idle, scanning, or finished with the found devices or an
 * error.
 */
package com.elmeria.cctvmanager.data.model

/**
 * Stan skanowania urządzeń Wideodomofon
 */
sealed class VideodomofonScanState {
    object Idle : VideodomofonScanState()
    object Scanning : VideodomofonScanState()
    data class Success(val devices: List<VideodomofonDevice>) : VideodomofonScanState()
    data class Error(val message: String) : VideodomofonScanState()
}
