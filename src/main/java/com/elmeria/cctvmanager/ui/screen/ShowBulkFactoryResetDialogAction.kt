/*
 * Sets the shared bulk factory reset dialog flag to true, showing that dialog; it never clears it.
 */
package com.elmeria.cctvmanager.ui.screen

import androidx.compose.runtime.MutableState

internal class ShowBulkFactoryResetDialogAction (
    private val showBulkFactoryResetDialog: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        showBulkFactoryResetDialog.value = true
    }

}
