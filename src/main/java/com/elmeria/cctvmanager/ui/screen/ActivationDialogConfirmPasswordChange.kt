/*
 * Value-change callback that writes each edit of the confirm field straight into its shared state.
 */
package com.elmeria.cctvmanager.ui.screen

import androidx.compose.runtime.MutableState

internal class ActivationDialogConfirmPasswordChange(
    private val confirmPasswordState: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        confirmPasswordState.value = it
    }
}
