package com.elmeria.cctvmanager.ui.screen

import androidx.compose.runtime.MutableState
import com.elmeria.cctvmanager.data.model.CctvDevice

internal class DeviceCheckedChangeAction(
    private val device: CctvDevice,
    private val selectedDevices: MutableState<Set<String>>,
) : (Boolean) -> Unit {

    override fun invoke(checked: Boolean) {
        val state = SelectedDevicesState(selectedDevices)
        // Set plus and minus make repeats harmless: checking a selected device, or unchecking an
        // unselected one, changes nothing.
        state.value = if (checked) {
            state.value + device.mac
        } else {
            state.value - device.mac
        }
    }

}
