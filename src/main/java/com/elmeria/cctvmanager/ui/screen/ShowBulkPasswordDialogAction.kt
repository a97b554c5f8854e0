/*
 * Sets the shared bulk password dialog flag to true, showing that dialog; it never clears it.
 */
package com.elmeria.cctvmanager.ui.screen

import androidx.compose.runtime.MutableState

internal class ShowBulkPasswordDialogAction (
    private val showBulkPasswordDialog: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        showBulkPasswordDialog.value = true
    }

}
