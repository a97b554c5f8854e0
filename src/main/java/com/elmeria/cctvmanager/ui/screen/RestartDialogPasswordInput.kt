package com.elmeria.cctvmanager.ui.screen

import androidx.compose.runtime.MutableState

/**
 * Stores each new text value in the password state.
 */
internal class RestartDialogPasswordInput(
    private val passwordState: MutableState<String>,
) : Function1<String, Unit> {
    override fun invoke(it: String) { passwordState.value = it }
}
