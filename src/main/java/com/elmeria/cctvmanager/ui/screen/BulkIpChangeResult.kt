/*
 * Ends a bulk IP change by clearing the busy flag, storing the success count with the failed
 * device names, showing the result dialog, and leaving multi-select mode with an empty selection.
 */
package com.elmeria.cctvmanager.ui.screen

import androidx.compose.runtime.MutableState

internal class BulkIpChangeResult(
    private val bulkOperationInProgress: MutableState<Boolean>,
    private val bulkOperationResult: MutableState<Pair<Int, List<String>>?>,
    private val showBulkResultDialog: MutableState<Boolean>,
    private val multiSelectMode: MutableState<Boolean>,
    private val selectedDevices: MutableState<Set<String>>
) : Function2<Int, List<String>, Unit> {
    override fun invoke(successCount: Int, failedDevices: List<String>) {
        bulkOperationInProgress.value = false
        // The result is written before the dialog flag is raised.
        bulkOperationResult.value = Pair(successCount, failedDevices)
        showBulkResultDialog.value = true
        multiSelectMode.value = false
        selectedDevices.value = emptySet()
    }
}
