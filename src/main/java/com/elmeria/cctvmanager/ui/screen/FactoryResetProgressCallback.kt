/*
 * Writes each bulk factory reset progress report into the shared progress text, so step 2 of 5 on
 * cam2 gives "Factory reset 2/5" with cam2 on a second line.
 */
package com.elmeria.cctvmanager.ui.screen

/**
 * Progress callback for bulk factory reset operations.
 */
internal class FactoryResetProgressCallback(
    private val bulkOperationProgress: androidx.compose.runtime.MutableState<String>
) : (Int, Int, String) -> Unit {
    override fun invoke(current: Int, total: Int, deviceName: String) {
        bulkOperationProgress.value = "Factory reset $current/$total\n$deviceName"
    }
}
