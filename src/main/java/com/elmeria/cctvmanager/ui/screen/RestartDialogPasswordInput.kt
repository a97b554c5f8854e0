package com.elmeria.cctvmanager.ui.screen

import androidx.compose.runtime.MutableState

/**
 * Forwards each new text value, together with the password state, to restartDialogLambda162.
 */
internal class RestartDialogPasswordInput(
    private val passwordState: MutableState<String>,
) : Function1<String, Unit> {
    override fun invoke(it: String) { restartDialogLambda162(passwordState, it) }
}
