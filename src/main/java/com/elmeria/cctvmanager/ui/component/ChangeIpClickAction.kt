/*
 * Binds one device to an IP-change callback, giving a no-argument click handler that passes that
 * device.
 */
package com.elmeria.cctvmanager.ui.component

import com.elmeria.cctvmanager.data.model.CctvDevice

internal class ChangeIpClickAction(
    private val onChangeIpClick: (CctvDevice) -> Unit,
    private val device: CctvDevice,
) : () -> Unit {
    override fun invoke() {
        onChangeIpClick(device)
    }
}
