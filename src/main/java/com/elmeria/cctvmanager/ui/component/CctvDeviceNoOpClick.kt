package com.elmeria.cctvmanager.ui.component

import com.elmeria.cctvmanager.data.model.CctvDevice

/** Default callback that does nothing. */
internal object CctvDeviceNoOpClick : (CctvDevice) -> Unit {
    /**
     * Accepts and ignores the device, so a handler can be omitted without null checks.
     */
    override fun invoke(device: CctvDevice) {}
}
