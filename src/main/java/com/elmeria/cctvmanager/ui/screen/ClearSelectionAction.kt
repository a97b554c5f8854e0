/*
 * Empties the shared set of selected device MACs, deselecting every device in one assignment.
 */
package com.elmeria.cctvmanager.ui.screen

import androidx.compose.runtime.MutableState

internal class ClearSelectionAction(
    private val selectedDevices: MutableState<Set<String>>,
) : () -> Unit {
    override fun invoke() {
        selectedDevices.value = emptySet()
    }
}
