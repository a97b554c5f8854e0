/*
 * Writes each bulk restart progress report into the shared progress text, so step 1 of 3 on cam1
 * gives "Restart 1/3" with cam1 on a second line.
 */
package com.elmeria.cctvmanager.ui.screen

/**
 * Progress callback for bulk restart operations.
 */
internal class RestartProgressCallback(
    private val bulkOperationProgress: androidx.compose.runtime.MutableState<String>
) : (Int, Int, String) -> Unit {
    override fun invoke(current: Int, total: Int, deviceName: String) {
        bulkOperationProgress.value = "Restart $current/$total\n$deviceName"
    }
}
