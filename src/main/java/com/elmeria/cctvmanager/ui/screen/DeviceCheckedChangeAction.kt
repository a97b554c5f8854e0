/*
 * Adds or removes one device's MAC in the shared selection when its checkbox changes; adding a MAC
 * already present leaves the set unchanged.
 */
package com.elmeria.cctvmanager.ui.screen

import androidx.compose.runtime.MutableState
import com.elmeria.cctvmanager.data.model.CctvDevice

internal class DeviceCheckedChangeAction(
    private val device: CctvDevice,
    private val selectedDevices: MutableState<Set<String>>,
) : (Boolean) -> Unit {

    override fun invoke(checked: Boolean) {
        // A new set is assigned each time, because the stored set is read-only.
        selectedDevices.value = if (checked) {
            selectedDevices.value + device.mac
        } else {
            selectedDevices.value - device.mac
        }
    }

}
