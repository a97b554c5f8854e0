package com.elmeria.cctvmanager.ui.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.elmeria.cctvmanager.R
import com.elmeria.cctvmanager.data.model.VideodomofonDevice

/**
 * One intercom in the list: type, address, MAC, status and its features.
 */
@Composable
fun VideodomofonDeviceCard(
    device: VideodomofonDevice,
    isSelected: Boolean,
    onClick: (VideodomofonDevice) -> Unit = VideodomofonDeviceNoOpClick
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 6.dp)
            .clickable { onClick(device) },
        border = if (isSelected) BorderStroke(2.dp, MaterialTheme.colorScheme.primary) else null
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = device.deviceType,
                    modifier = Modifier.weight(1f),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )
                VideodomofonDeviceStatusLabel(device)()
            }
            Text("${stringResource(R.string.label_ip)}: ${device.ip}")
            Text("${stringResource(R.string.label_mac)}: ${device.getFormattedMac()}")
            Text(
                "${stringResource(R.string.section_available_features)}: " +
                    device.getAvailableFeatures().joinToString(", ").ifEmpty { "-" },
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
