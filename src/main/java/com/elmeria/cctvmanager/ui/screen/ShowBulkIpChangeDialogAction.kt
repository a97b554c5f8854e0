/*
 * Sets the shared bulk IP change dialog flag to true, showing that dialog; it never clears it.
 */
package com.elmeria.cctvmanager.ui.screen

import androidx.compose.runtime.MutableState

internal class ShowBulkIpChangeDialogAction (
    private val showBulkIpChangeDialog: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        showBulkIpChangeDialog.value = true
    }

}
