/*
 * Calls the factory-reset callback only when both username and password are non-empty, reading
 * their current values at click time; otherwise a click does nothing.
 */
package com.elmeria.cctvmanager.ui.screen

import androidx.compose.runtime.MutableState

internal class FactoryResetConfirmAction(
    private val onFactoryReset: (String, String) -> Unit,
    private val username: MutableState<String>,
    private val password: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        if (username.value.isNotEmpty() && password.value.isNotEmpty()) {
            onFactoryReset(username.value, password.value)
        }
    }
}
