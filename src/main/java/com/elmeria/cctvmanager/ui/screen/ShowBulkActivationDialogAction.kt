/*
 * Sets the shared bulk activation dialog flag to true, showing that dialog; it never clears it.
 */
package com.elmeria.cctvmanager.ui.screen

import androidx.compose.runtime.MutableState

internal class ShowBulkActivationDialogAction (
    private val showBulkActivationDialog: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        showBulkActivationDialog.value = true
    }

}
