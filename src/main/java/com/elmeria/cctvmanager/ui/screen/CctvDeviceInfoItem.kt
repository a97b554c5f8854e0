/*
 * Renders two lines of text for one CctvDevice: its IP in the medium body style, then its MAC in
 * the smaller style. Both lines use the onSurfaceVariant color.
 */
package com.elmeria.cctvmanager.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.elmeria.cctvmanager.data.model.CctvDevice

// Device header shown at the top of the IP change dialog.
internal class CctvDeviceInfoItem(
    private val device: CctvDevice,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        Text(
            text = "Urz\u0105dzenie: " + device.ip,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        // The MAC shown is whatever CctvDevice.getFormattedMac returns; this item only adds the
        // label prefix.
        Text(
            text = "MAC: " + device.getFormattedMac(),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
