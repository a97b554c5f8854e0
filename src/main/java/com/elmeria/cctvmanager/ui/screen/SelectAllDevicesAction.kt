/*
 * Selects every listed device by replacing the shared selection with the MACs of the current list;
 * duplicate MACs collapse into one entry.
 */
package com.elmeria.cctvmanager.ui.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.elmeria.cctvmanager.data.model.CctvDevice

internal class SelectAllDevicesAction(
    private val devices: State<List<CctvDevice>>,
    private val selectedDevices: MutableState<Set<String>>,
) : () -> Unit {
    override fun invoke() {
        selectedDevices.value = devices.value
            .map { it.mac }
            .toSet()
    }
}
