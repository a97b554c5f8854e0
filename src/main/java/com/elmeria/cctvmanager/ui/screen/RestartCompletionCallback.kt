/*
 * Runs when a bulk restart finishes: it ends the in-progress state, stores the results, opens the
 * result dialog, and leaves multi-select mode with an empty selection.
 */
package com.elmeria.cctvmanager.ui.screen

/**
 * Completion callback for bulk restart operations.
 */
internal class RestartCompletionCallback(
    private val bulkOperationInProgress: androidx.compose.runtime.MutableState<Boolean>,
    private val bulkOperationResult: androidx.compose.runtime.MutableState<Pair<Int, List<String>>?>,
    private val showBulkResultDialog: androidx.compose.runtime.MutableState<Boolean>,
    private val multiSelectMode: androidx.compose.runtime.MutableState<Boolean>,
    private val selectedDevices: androidx.compose.runtime.MutableState<Set<String>>
) : (Int, List<String>) -> Unit {
    override fun invoke(success: Int, failures: List<String>) {
        bulkOperationInProgress.value = false
        // For example, 4 successes with failures ["cam1"] are stored as Pair(4, ["cam1"]);
        // DismissBulkResultAction later sets this back to null.
        bulkOperationResult.value = Pair(success, failures)
        showBulkResultDialog.value = true
        multiSelectMode.value = false
        // Clearing the selection along with leaving multi-select means the next bulk run starts
        // with no devices chosen.
        selectedDevices.value = emptySet()
    }
}
