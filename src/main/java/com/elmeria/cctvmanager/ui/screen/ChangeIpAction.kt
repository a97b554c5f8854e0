/*
 * Opens the IP change dialog for one device by storing that device in shared state, then setting
 * the dialog flag true.
 */
package com.elmeria.cctvmanager.ui.screen

import androidx.compose.runtime.MutableState
import com.elmeria.cctvmanager.data.model.CctvDevice

internal class ChangeIpAction(
    private val deviceToChangeIp: MutableState<CctvDevice?>,
    private val showIpChangeDialog: MutableState<Boolean>,
) : (CctvDevice) -> Unit {

    override fun invoke(device: CctvDevice) {
        deviceToChangeIp.value = device
        showIpChangeDialog.value = true
    }

}
