/*
 * Wraps the eye icon in an IconButton whose click toggles passwordVisibleState. The toggle and the
 * icon share that one state, so the icon follows each click.
 */
package com.elmeria.cctvmanager.ui.screen

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class PasswordVisibilityButton(
    private val passwordVisibleState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        val onClick = remember(passwordVisibleState) { PasswordVisibilityToggle(passwordVisibleState) }
        IconButton(onClick = onClick) {
            PasswordVisibilityIcon(passwordVisibleState)()
        }
    }
}
