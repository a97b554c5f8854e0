/*
 * Copies each edited text value into the shared new-password state, replacing what was there.
 */
package com.elmeria.cctvmanager.ui.screen

internal class NewPasswordChangeHandler(
    private val newPassword: androidx.compose.runtime.MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        newPassword.value = it
    }
}
