package com.elmeria.cctvmanager.ui.screen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun RestartDialogVisibilityButton(
    passwordVisibleState: MutableState<Boolean>,
) {
    // Each click stores the opposite of the current flag.
    IconButton(
        onClick = {
            passwordVisibleState.value = !passwordVisibleState.value
        },
    ) {
        // The icon is chosen from that same flag, so it matches the value a click inverts.
        Icon(
            imageVector = if (passwordVisibleState.value) {
                Icons.Default.Visibility
            } else {
                Icons.Default.VisibilityOff
            },
            contentDescription = "Toggle password visibility",
        )
    }
}
