/*
 * Composable hint for the confirm field that reads both password states, so it recomposes whenever
 * either one changes.
 */
package com.elmeria.cctvmanager.ui.screen

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class ActivationDialogConfirmHint(
    private val confirmPasswordState: MutableState<String>,
    private val passwordState: MutableState<String>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Stays blank while the confirm field is empty, so no warning appears before typing.
        if (confirmPasswordState.value.isNotEmpty() &&
            passwordState.value != confirmPasswordState.value) {
            Text("Hasła nie są identyczne")
        }
    }
}
