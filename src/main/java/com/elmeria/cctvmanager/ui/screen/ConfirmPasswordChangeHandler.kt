/*
 * Copies each edited text from the confirm-password field into the shared state holder.
 */
package com.elmeria.cctvmanager.ui.screen

import androidx.compose.runtime.MutableState

internal class ConfirmPasswordChangeHandler(private val confirmPassword: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        confirmPassword.value = it
    }
}
