/*
 * Opens the activation dialog for one device: it logs the device's IP and MAC, stores the device,
 * then raises the dialog flag.
 */
package com.elmeria.cctvmanager.ui.screen

import android.util.Log
import androidx.compose.runtime.MutableState
import com.elmeria.cctvmanager.data.model.CctvDevice

internal class ActivateDeviceAction(
    private val deviceToActivate: MutableState<CctvDevice?>,
    private val showActivationDialog: MutableState<Boolean>,
) : (CctvDevice) -> Unit {

    override fun invoke(device: CctvDevice) {
        Log.i("CctvScreen", "🔓 UI: Otwieranie dialogu aktywacji dla ${device.ip} (${device.mac})")
        // The device is stored before the flag is raised, so the target is set when the dialog
        // turns visible.
        deviceToActivate.value = device
        showActivationDialog.value = true
    }

}
