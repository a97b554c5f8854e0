/*
 * Renders a CCTV device's status description as a small semibold label whose color comes from its
 * online and active flags. The device is fixed at construction, and the label is invoked as a
 * composable, so it must be called from within a composition.
 */
package com.elmeria.cctvmanager.ui.component

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.elmeria.cctvmanager.data.model.CctvDevice
import com.elmeria.cctvmanager.ui.theme.DeviceActive
import com.elmeria.cctvmanager.ui.theme.DeviceInactive
import com.elmeria.cctvmanager.ui.theme.DeviceOffline

internal class CctvDeviceStatusLabel(private val device: CctvDevice) {
    @Composable
    operator fun invoke() {
        Text(
            text = device.getStatusDescription(),
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
            color = when {
                // Offline is checked first, so a device with isOnline false and isActive true
                // still gets the offline color.
                !device.isOnline -> DeviceOffline
                !device.isActive -> DeviceInactive
                device.isActive -> DeviceActive
                else -> DeviceOffline
            },
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}
