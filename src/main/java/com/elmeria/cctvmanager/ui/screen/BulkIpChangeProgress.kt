/*
 * Formats bulk IP change progress into two lines, "Zmiana IP current/total" over "deviceName →
 * newIp", and writes it into shared state.
 */
package com.elmeria.cctvmanager.ui.screen

import androidx.compose.runtime.MutableState

internal class BulkIpChangeProgress(
    private val bulkOperationProgress: MutableState<String>
) : Function4<Int, Int, String, String, Unit> {
    override fun invoke(current: Int, total: Int, deviceName: String, newIp: String) {
        bulkOperationProgress.value = "Zmiana IP $current/$total\n$deviceName → $newIp"
    }
}
