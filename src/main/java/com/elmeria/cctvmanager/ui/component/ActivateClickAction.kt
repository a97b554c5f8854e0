/*
 * Binds one device to an activation callback, giving a no-argument click handler that passes that
 * device.
 */
package com.elmeria.cctvmanager.ui.component

import com.elmeria.cctvmanager.data.model.CctvDevice

internal class ActivateClickAction(
    private val onActivateClick: (CctvDevice) -> Unit,
    private val device: CctvDevice,
) : () -> Unit {
    override fun invoke() {
        onActivateClick(device)
    }
}
