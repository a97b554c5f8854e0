/*
 * Flips the shared new-password visibility flag on each call, so two calls restore the original
 * value.
 */
package com.elmeria.cctvmanager.ui.screen

internal class NewPasswordVisibilityToggle(
    private val newPasswordVisible: androidx.compose.runtime.MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        newPasswordVisible.value = !newPasswordVisible.value
    }
}
