/*
 * Binds one device to a factory-reset callback, giving a no-argument click handler that passes
 * that device.
 */
package com.elmeria.cctvmanager.ui.component

import com.elmeria.cctvmanager.data.model.CctvDevice

internal class FactoryResetClickAction(
    private val onFactoryResetClick: (CctvDevice) -> Unit,
    private val device: CctvDevice,
) : () -> Unit {
    override fun invoke() {
        onFactoryResetClick(device)
    }
}
