/*
 * Copies each edited text value into the shared current-password state, replacing the previous
 * value.
 */
package com.elmeria.cctvmanager.ui.screen

internal class CurrentPasswordChangeHandler(
    private val currentPassword: androidx.compose.runtime.MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        currentPassword.value = it
    }
}
