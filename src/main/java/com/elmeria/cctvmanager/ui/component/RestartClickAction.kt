/*
 * Binds one device to a restart callback, giving a no-argument click handler that passes that
 * device.
 */
package com.elmeria.cctvmanager.ui.component

import com.elmeria.cctvmanager.data.model.CctvDevice

internal class RestartClickAction(
    private val onRestartClick: (CctvDevice) -> Unit,
    private val device: CctvDevice,
) : () -> Unit {
    override fun invoke() {
        onRestartClick(device)
    }
}
