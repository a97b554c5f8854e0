/*
 * Writes each edited string, unchanged and unvalidated, into the shared new-IP state.
 */
package com.elmeria.cctvmanager.ui.screen

import androidx.compose.runtime.MutableState

internal class NewIpChangeHandler(
    private val newIpState: MutableState<String>,
) : Function1<String, Unit> {
    override operator fun invoke(it: String) {
        newIpState.value = it
    }
}
