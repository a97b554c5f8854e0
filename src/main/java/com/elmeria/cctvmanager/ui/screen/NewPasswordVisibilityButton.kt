/*
 * Builds the new-password visibility icon button, handing the same shared flag to both its click
 * handler and its icon so both work from one state.
 */
package com.elmeria.cctvmanager.ui.screen

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class NewPasswordVisibilityButton(private val newPasswordVisible: MutableState<Boolean>) : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        IconButton(
            onClick = NewPasswordVisibilityToggle(newPasswordVisible),
            content = { NewPasswordVisibilityIcon(newPasswordVisible).invoke() }
        )
    }
}
