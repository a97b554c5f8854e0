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
    // Each click hands restartDialogLambda165 the opposite of what restartDialogLambda164 reports
    // for the same state.
    IconButton(
        onClick = {
            restartDialogLambda165(
                passwordVisibleState,
                !restartDialogLambda164(passwordVisibleState)
            )
        },
    ) {
        // The icon is chosen from that same restartDialogLambda164 result, so it matches the value
        // a click inverts.
        Icon(
            imageVector = if (restartDialogLambda164(passwordVisibleState)) {
                Icons.Default.Visibility
            } else {
                Icons.Default.VisibilityOff
            },
            contentDescription = "Toggle password visibility",
        )
    }
}
