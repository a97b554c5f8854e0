/*
 * Renders a Videodomofon device's status description as a small semibold label colored only by
 * whether the device is online. Unlike the CCTV label, no active state is read.
 */
package com.elmeria.cctvmanager.ui.component

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.elmeria.cctvmanager.data.model.VideodomofonDevice
import com.elmeria.cctvmanager.ui.theme.DeviceActive
import com.elmeria.cctvmanager.ui.theme.DeviceOffline

internal class VideodomofonDeviceStatusLabel(private val device: VideodomofonDevice) {
    @Composable
    operator fun invoke() {
        // Padding, weight and typography match the CCTV status label, so both device kinds get the
        // same label styling.
        Text(
            text = device.getStatusDescription(),
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
            color = if (device.isOnline) DeviceActive else DeviceOffline,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}
