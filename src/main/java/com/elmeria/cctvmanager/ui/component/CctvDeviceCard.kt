package com.elmeria.cctvmanager.ui.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.elmeria.cctvmanager.R
import com.elmeria.cctvmanager.data.model.CctvDevice

/**
 * One camera in the CCTV list: address, MAC, model, firmware and status, with a button for each
 * action whose callback is given. A null callback hides its button (multi-select mode passes null
 * for all of them). Activation is offered only to an inactive camera that supports it.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun CctvDeviceCard(
    device: CctvDevice,
    isSelected: Boolean,
    onClick: (CctvDevice) -> Unit = CctvDeviceNoOpClick,
    onActivate: ((CctvDevice) -> Unit)? = null,
    onChangeIp: ((CctvDevice) -> Unit)? = null,
    onChangePassword: ((CctvDevice) -> Unit)? = null,
    onShowDetails: ((CctvDevice) -> Unit)? = null,
    onRestart: ((CctvDevice) -> Unit)? = null,
    onFactoryReset: ((CctvDevice) -> Unit)? = null,
    modifier: Modifier = Modifier,
    showActivationCheckbox: Boolean = false,
    isSelectedForActivation: Boolean = false,
    onSelectForActivation: ((Boolean) -> Unit)? = null
) {
    Card(
        modifier = modifier
            .padding(horizontal = 12.dp, vertical = 6.dp)
            .clickable { onClick(device) },
        border = if (isSelected) BorderStroke(2.dp, MaterialTheme.colorScheme.primary) else null
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (showActivationCheckbox) {
                    Checkbox(
                        checked = isSelectedForActivation,
                        onCheckedChange = ActivationSelectionHandler(onSelectForActivation)
                    )
                }
                Text(
                    text = device.model,
                    modifier = Modifier.weight(1f),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )
                CctvDeviceStatusLabel(device)()
            }
            Text("${stringResource(R.string.label_ip)}: ${device.ip}")
            Text("${stringResource(R.string.label_mac)}: ${device.getFormattedMac()}")
            Text("${stringResource(R.string.label_firmware)}: ${device.firmware}", style = MaterialTheme.typography.bodySmall)
            FlowRow(modifier = Modifier.fillMaxWidth()) {
                if (onActivate != null && device.activationSupported && !device.isActive) {
                    TextButton(onClick = ActivateClickAction(onActivate, device)) { Text(stringResource(R.string.button_activate)) }
                }
                if (onChangeIp != null) {
                    TextButton(onClick = ChangeIpClickAction(onChangeIp, device)) { Text(stringResource(R.string.button_change_ip)) }
                }
                if (onChangePassword != null) {
                    TextButton(onClick = ChangePasswordClickAction(onChangePassword, device)) { Text("Zmień hasło") }
                }
                if (onShowDetails != null) {
                    TextButton(onClick = { onShowDetails(device) }) { Text("Szczegóły") }
                }
                if (onRestart != null) {
                    TextButton(onClick = RestartClickAction(onRestart, device)) { Text("Restart") }
                }
                if (onFactoryReset != null) {
                    TextButton(onClick = FactoryResetClickAction(onFactoryReset, device)) { Text("Reset fabryczny") }
                }
            }
        }
    }
}
