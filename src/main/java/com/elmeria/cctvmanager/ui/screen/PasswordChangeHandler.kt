/*
 * Writes each edited string, unchanged and unchecked, into the shared password state.
 */
package com.elmeria.cctvmanager.ui.screen

import androidx.compose.runtime.MutableState

internal class PasswordChangeHandler(
    private val passwordState: MutableState<String>,
) : Function1<String, Unit> {
    override operator fun invoke(it: String) {
        passwordState.value = it
    }
}
