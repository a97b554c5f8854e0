/*
 * Sets the shared bulk restart dialog flag to true, showing that dialog; it never clears it.
 */
package com.elmeria.cctvmanager.ui.screen

import androidx.compose.runtime.MutableState

internal class ShowBulkRestartDialogAction (
    private val showBulkRestartDialog: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        showBulkRestartDialog.value = true
    }

}
