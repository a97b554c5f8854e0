/*
 * Writes each edited string, unchanged and unparsed, into the shared subnet state.
 */
package com.elmeria.cctvmanager.ui.screen

import androidx.compose.runtime.MutableState

internal class SubnetChangeHandler(
    private val subnetState: MutableState<String>,
) : Function1<String, Unit> {
    override operator fun invoke(it: String) {
        subnetState.value = it
    }
}
