/*
 * Opens the restart dialog for one device by storing that device in shared state, then setting the
 * dialog flag true.
 */
package com.elmeria.cctvmanager.ui.screen

import androidx.compose.runtime.MutableState
import com.elmeria.cctvmanager.data.model.CctvDevice

internal class RestartDeviceAction(
    private val deviceToRestart: MutableState<CctvDevice?>,
    private val showRestartDialog: MutableState<Boolean>,
) : (CctvDevice) -> Unit {

    override fun invoke(device: CctvDevice) {
        deviceToRestart.value = device
        showRestartDialog.value = true
    }

}
