/*
 * Binds one device to a password-change callback, giving a no-argument click handler that passes
 * that device.
 */
package com.elmeria.cctvmanager.ui.component

import com.elmeria.cctvmanager.data.model.CctvDevice

internal class ChangePasswordClickAction(
    private val onChangePasswordClick: (CctvDevice) -> Unit,
    private val device: CctvDevice,
) : () -> Unit {
    override fun invoke() {
        onChangePasswordClick(device)
    }
}
