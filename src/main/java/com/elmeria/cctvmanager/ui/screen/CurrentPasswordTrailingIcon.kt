/*
 * Draws a trailing button that flips the shared visibility flag for the current-password field,
 * and picks the icon and its Polish content description from that same flag, so both change once
 * the flag changes.
 */
package com.elmeria.cctvmanager.ui.screen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal class CurrentPasswordTrailingIcon(
    private val currentPasswordVisible: androidx.compose.runtime.MutableState<Boolean>
) {
    @Composable
    fun invoke() {
        // Each tap writes the opposite of the flag's present value, so false becomes true and true
        // becomes false.
        IconButton(onClick = { currentPasswordVisible.value = !currentPasswordVisible.value }) {
            Icon(
                if (currentPasswordVisible.value) Icons.Default.Visibility else Icons.Default.VisibilityOff,
                if (currentPasswordVisible.value) "Ukryj hasło" else "Pokaż hasło"
            )
        }
    }
}
