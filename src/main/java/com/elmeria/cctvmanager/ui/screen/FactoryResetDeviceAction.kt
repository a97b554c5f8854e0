/*
 * Opens the factory reset dialog for one device by storing that device in shared state, then
 * setting the dialog flag true.
 */
package com.elmeria.cctvmanager.ui.screen

import androidx.compose.runtime.MutableState
import com.elmeria.cctvmanager.data.model.CctvDevice

internal class FactoryResetDeviceAction(
    private val deviceToFactoryReset: MutableState<CctvDevice?>,
    private val showFactoryResetDialog: MutableState<Boolean>,
) : (CctvDevice) -> Unit {

    override fun invoke(device: CctvDevice) {
        deviceToFactoryReset.value = device
        showFactoryResetDialog.value = true
    }

}
