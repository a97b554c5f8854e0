/*
 * Handles a tap on a device row: in multi-select mode it toggles that row's MAC in the selection,
 * otherwise it asks the view model to select the tapped device.
 */
package com.elmeria.cctvmanager.ui.screen

import androidx.compose.runtime.MutableState
import com.elmeria.cctvmanager.data.model.CctvDevice
import com.elmeria.cctvmanager.viewmodel.MainViewModel

internal class DeviceClickAction(
    private val isCheckedForBulk: Boolean,
    private val device: CctvDevice,
    private val viewModel: MainViewModel,
    private val multiSelectMode: MutableState<Boolean>,
    private val selectedDevices: MutableState<Set<String>>,
) : (CctvDevice) -> Unit {

    override fun invoke(clickedDevice: CctvDevice) {
        if (multiSelectMode.value) {
            // The toggle relies on the checked state captured at construction and on the
            // constructed device, not on the tapped one.
            selectedDevices.value = if (isCheckedForBulk) {
                selectedDevices.value - device.mac
            } else {
                selectedDevices.value + device.mac
            }
            return
        }

        viewModel.selectCctvDevice(clickedDevice)
    }

}
