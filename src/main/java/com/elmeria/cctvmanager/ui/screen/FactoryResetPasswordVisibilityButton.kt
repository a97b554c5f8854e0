/*
 * Toggles the factory-reset password visibility flag on click, drawing the open-eye icon while
 * visible and the crossed-out one otherwise. The description text stays the same in both states,
 * and since the flag is a shared MutableState, any other composable reading it sees each change.
 */
package com.elmeria.cctvmanager.ui.screen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class FactoryResetPasswordVisibilityButton(private val passwordVisible: MutableState<Boolean>) : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        IconButton(
            onClick = { passwordVisible.value = !passwordVisible.value },
            content = {
                Icon(
                    imageVector =
                        if (passwordVisible.value)
                            Icons.Default.Visibility else Icons.Default.VisibilityOff,
                    contentDescription = "Toggle password visibility"
                )
            }
        )
    }
}
