/*
 * Formats bulk activation progress into a two-line status string, "Aktywacja current/total" over
 * the device name, and writes it into shared state.
 */
package com.elmeria.cctvmanager.ui.screen

import androidx.compose.runtime.MutableState

internal class BulkActivationProgress(
    private val bulkOperationProgress: MutableState<String>
) : Function3<Int, Int, String, Unit> {
    override fun invoke(current: Int, total: Int, deviceName: String) {
        bulkOperationProgress.value = "Aktywacja $current/$total\n$deviceName"
    }
}
