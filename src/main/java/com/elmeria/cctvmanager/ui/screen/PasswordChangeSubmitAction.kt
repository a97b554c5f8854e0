/*
 * Passes the username, current password and new password to the given callback only when every
 * check passes; otherwise a call has no effect.
 */
package com.elmeria.cctvmanager.ui.screen

/**
 * Password change submit action — validates inputs and calls callback.
 */
internal class PasswordChangeSubmitAction(
    private val newPasswordValid: Boolean,
    private val onChangePassword: (String, String, String) -> Unit,
    private val username: androidx.compose.runtime.MutableState<String>,
    private val currentPassword: androidx.compose.runtime.MutableState<String>,
    private val newPassword: androidx.compose.runtime.MutableState<String>,
    private val confirmPassword: androidx.compose.runtime.MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // newPasswordValid is fixed when this action is built, while the four text states are read
        // on each call. All checks must hold, so new "abc" with confirmation "abd" sends nothing.
        if (username.value.isNotEmpty() &&
            currentPassword.value.isNotEmpty() &&
            newPasswordValid &&
            newPassword.value == confirmPassword.value) {
            onChangePassword(username.value, currentPassword.value, newPassword.value)
        }
    }
}
