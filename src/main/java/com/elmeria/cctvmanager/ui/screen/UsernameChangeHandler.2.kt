package com.elmeria.cctvmanager.ui.screen

import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function1

/**
 * Stores each edit unchanged; no trimming or validation happens here.
 */
internal class UsernameChangeHandler(
    private val usernameState: MutableState<String>,
) : Function1<String, Unit> {
    override operator fun invoke(it: String) {
        usernameState.value = it
    }
}
