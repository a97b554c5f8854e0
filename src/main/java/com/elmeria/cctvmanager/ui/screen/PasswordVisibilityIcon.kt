/*
 * Draws the eye icon from passwordVisibleState: Visibility when the password is shown (true),
 * VisibilityOff when it is hidden (false). It only reads the state; PasswordVisibilityToggle
 * changes it.
 */
package com.elmeria.cctvmanager.ui.screen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class PasswordVisibilityIcon(
    private val passwordVisibleState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = if (passwordVisibleState.value) Icons.Default.Visibility else Icons.Default.VisibilityOff,
            contentDescription = "Toggle password visibility",
        )
    }
}
