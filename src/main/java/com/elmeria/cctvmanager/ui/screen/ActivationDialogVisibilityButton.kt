/*
 * Icon button that flips a shared Boolean state on each click; because the icon also reads that
 * state, it recomposes with the new icon.
 */
package com.elmeria.cctvmanager.ui.screen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class ActivationDialogVisibilityButton(
    private val passwordVisibleState: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        IconButton(onClick = {
            passwordVisibleState.value = !passwordVisibleState.value
        }) {
            Icon(
                imageVector = if (passwordVisibleState.value) {
                    Icons.Default.Visibility
                } else {
                    Icons.Default.VisibilityOff
                },
                contentDescription = "Toggle password visibility"
            )
        }
    }
}
