/*
 * Stores each password-field edit in the shared state that the hints and confirm action read.
 */
package com.elmeria.cctvmanager.ui.screen

import androidx.compose.runtime.MutableState

internal class ActivationDialogPasswordChange(
    private val passwordState: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        passwordState.value = it
    }
}
