/*
 * Renders an icon button that flips the shared confirm-password visibility flag on each click, and
 * reads that same flag to pick both the icon and its description. Because the flag is a
 * MutableState, the write in onClick makes Compose redraw the button with the other icon and
 * label.
 */
package com.elmeria.cctvmanager.ui.screen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class ConfirmPasswordVisibilityButton(private val confirmPasswordVisible: MutableState<Boolean>) : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        IconButton(
            onClick = { confirmPasswordVisible.value = !confirmPasswordVisible.value },
            content = {
                Icon(
                    imageVector = if (confirmPasswordVisible.value)
                        Icons.Default.Visibility else Icons.Default.VisibilityOff,
                    contentDescription = if (confirmPasswordVisible.value)
                        "Ukryj hasło" else "Pokaż hasło"
                )
            }
        )
    }
}
