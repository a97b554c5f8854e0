/*
 * Draws only the visibility icon for the new-password field, with no button of its own. The icon
 * and its Polish description follow a shared flag that NewPasswordVisibilityToggle flips, so both
 * classes must get the same state.
 */
package com.elmeria.cctvmanager.ui.screen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal class NewPasswordVisibilityIcon(
    private val newPasswordVisible: androidx.compose.runtime.MutableState<Boolean>
) {
    @Composable
    fun invoke() {
        Icon(
            if (newPasswordVisible.value) Icons.Default.Visibility else Icons.Default.VisibilityOff,
            if (newPasswordVisible.value) "Ukryj hasło" else "Pokaż hasło"
        )
    }
}
