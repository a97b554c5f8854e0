/*
 * Maps a device to its MAC, the value the selection sets store.
 */
package com.elmeria.cctvmanager.ui.screen

import com.elmeria.cctvmanager.data.model.CctvDevice

internal object DeviceMacSelector : (CctvDevice) -> String {

    override fun invoke(
        device: CctvDevice
    ) =
        device.mac

}
