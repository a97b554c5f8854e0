/*
 * Renders one row of the device list for a given index: a checkbox when multi-select mode is on,
 * followed by the device card. The class holds the screen's shared states and the view model. The
 * card's callbacks are small action objects that either change the selection or set a target
 * device and raise the matching dialog flag. The per-device action callbacks are passed only when
 * multi-select mode is off.
 */
package com.elmeria.cctvmanager.ui.screen

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Checkbox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.elmeria.cctvmanager.data.model.CctvDevice
import com.elmeria.cctvmanager.ui.component.CctvDeviceCard
import com.elmeria.cctvmanager.viewmodel.MainViewModel

/**
 * Content of a single row in the device list: an optional selection checkbox
 * followed by the device card.
 */
class DeviceItemContent(
    private val devices: List<CctvDevice>,
    private val selectedDevices: MutableState<Set<String>>,
    private val deviceToActivate: MutableState<CctvDevice?>,
    private val showActivationDialog: MutableState<Boolean>,
    private val deviceToChangeIp: MutableState<CctvDevice?>,
    private val showIpChangeDialog: MutableState<Boolean>,
    private val deviceToRestart: MutableState<CctvDevice?>,
    private val showRestartDialog: MutableState<Boolean>,
    private val deviceToFactoryReset: MutableState<CctvDevice?>,
    private val showFactoryResetDialog: MutableState<Boolean>,
    private val deviceToChangePassword: MutableState<CctvDevice?>,
    private val showChangePasswordDialog: MutableState<Boolean>,
    private val multiSelectMode: MutableState<Boolean>,
    private val selectedDevice: State<CctvDevice?>,
    private val viewModel: MainViewModel
) {
    /**
     * The index must be valid for this devices list, because an out-of-range index throws, so the
     * caller's item count has to come from the same list.
     */
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int
    ) {
        val device = devices[index]
        // Membership in the multi-select set is keyed by MAC address, so two devices sharing a MAC
        // would be checked and unchecked together.
        val isSelected = selectedDevices.value.contains(device.mac)
        // The card gets weight 1f, so it fills whatever width the checkbox leaves, or the whole
        // row when no checkbox is shown.
        Row(modifier = Modifier.fillMaxWidth()) {
            // Reading multiSelectMode.value here subscribes the row, so toggling the mode
            // recomposes it and adds or removes the checkbox.
            if (multiSelectMode.value) {
                Checkbox(
                    checked = isSelected,
                    onCheckedChange = DeviceCheckedChangeAction(device, selectedDevices),
                    modifier = Modifier.padding(top = 12.dp)
                )
            }
            // There are two distinct highlights. The card's isSelected compares this device's MAC
            // with the single selectedDevice state, while the checkbox reflects the multi-select
            // set. In multi-select mode every per-device action below is null.
            CctvDeviceCard(
                device = device,
                isSelected = selectedDevice.value?.mac == device.mac,
                // In multi-select mode a click toggles membership (isSelected is read at
                // composition; writing selectedDevices recomposes the row); otherwise it makes
                // this the single selected device.
                onClick = DeviceClickAction(isSelected, device, viewModel, multiSelectMode, selectedDevices),
                // The target is stored before the dialog flag is raised, so a dialog never opens
                // with a null device.
                onActivate = if (!multiSelectMode.value) ActivateDeviceAction(deviceToActivate, showActivationDialog) else null,
                onChangeIp = if (!multiSelectMode.value) ChangeIpAction(deviceToChangeIp, showIpChangeDialog) else null,
                onChangePassword = if (!multiSelectMode.value) ChangePasswordAction(deviceToChangePassword, showChangePasswordDialog) else null,
                null,
                onRestart = if (!multiSelectMode.value) RestartDeviceAction(deviceToRestart, showRestartDialog) else null,
                onFactoryReset = if (!multiSelectMode.value) FactoryResetDeviceAction(deviceToFactoryReset, showFactoryResetDialog) else null,
                modifier = Modifier.weight(1f),
                false,
                false,
                null
            )
        }
    }
}
