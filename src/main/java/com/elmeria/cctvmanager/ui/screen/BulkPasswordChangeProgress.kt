/*
 * Formats bulk password change progress into a two-line status string, "Zmiana hasła
 * current/total" over the device name, and writes it into shared state.
 */
package com.elmeria.cctvmanager.ui.screen

import androidx.compose.runtime.MutableState

internal class BulkPasswordChangeProgress(
    private val bulkOperationProgress: MutableState<String>
) : Function3<Int, Int, String, Unit> {
    override fun invoke(current: Int, total: Int, deviceName: String) {
        bulkOperationProgress.value = "Zmiana hasła $current/$total\n$deviceName"
    }
}
