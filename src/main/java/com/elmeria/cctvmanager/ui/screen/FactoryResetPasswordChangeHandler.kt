/*
 * Writes each new password text typed in the factory-reset form into shared state.
 */
package com.elmeria.cctvmanager.ui.screen

import androidx.compose.runtime.MutableState

internal class FactoryResetPasswordChangeHandler(private val password: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        password.value = it
    }
}
