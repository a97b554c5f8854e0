/*
 * Bulk confirm callback that reads the password state at click time and hands it to onConfirm as
 * is.
 */
package com.elmeria.cctvmanager.ui.screen

import androidx.compose.runtime.MutableState

internal class BulkActivationDialogConfirmAction(
    private val onConfirm: (String) -> Unit,
    private val passwordState: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        onConfirm(passwordState.value)
    }
}
