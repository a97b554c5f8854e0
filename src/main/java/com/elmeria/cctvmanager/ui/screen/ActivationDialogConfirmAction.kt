/*
 * Confirm callback for the activation dialog, reading both password states at the moment it is
 * invoked.
 */
package com.elmeria.cctvmanager.ui.screen

import androidx.compose.runtime.MutableState

internal class ActivationDialogConfirmAction(
    private val passwordValid: Boolean,
    private val onActivate: (String) -> Unit,
    private val passwordState: MutableState<String>,
    private val confirmPasswordState: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // Does nothing unless the validity flag, fixed at construction, holds and both fields are
        // identical.
        if (passwordValid && passwordState.value == confirmPasswordState.value) {
            onActivate(passwordState.value)
        }
    }
}
