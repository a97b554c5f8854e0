/*
 * Closes the bulk result dialog and clears the stored success count and failure list back to null,
 * so no earlier result is kept.
 */
package com.elmeria.cctvmanager.ui.screen

/**
 * Bulk result dialog dismiss action.
 */
internal class DismissBulkResultAction(
    private val showBulkResultDialog: androidx.compose.runtime.MutableState<Boolean>,
    private val bulkOperationResult: androidx.compose.runtime.MutableState<Pair<Int, List<String>>?>
) : () -> Unit {
    override fun invoke() {
        showBulkResultDialog.value = false
        bulkOperationResult.value = null
    }
}
