/*
 * Renders the intercom scan tab from three state flows on `MainViewModel`: scan state, found
 * devices and the selected device. Buttons hand scan and clear requests to the view model. The
 * collected state then decides which controls, error text, empty hint, counts and device cards
 * appear. Each device card reports taps back to the view model, which updates the selection flow
 * and so the highlight.
 */
package com.elmeria.cctvmanager.ui.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.elmeria.cctvmanager.R
import com.elmeria.cctvmanager.data.model.VideodomofonScanState
import com.elmeria.cctvmanager.ui.component.VideodomofonDeviceCard
import com.elmeria.cctvmanager.viewmodel.MainViewModel

/**
 * Wideodomofon tab: scan, clear, and the intercoms found with their type and features.
 */
@Composable
fun VideodomofonScreen(model: MainViewModel) {
    val scanState by model.videodomofonScanState.collectAsState()
    val devices by model.videodomofonDevices.collectAsState()
    val selected by model.selectedVideodomofonDevice.collectAsState()
    // True only in the `Scanning` state. It disables the scan button, swaps its label and hides
    // the empty hint.
    val scanning = scanState is VideodomofonScanState.Scanning

    Column(modifier = Modifier.fillMaxSize()) {
        Row(modifier = Modifier.padding(12.dp)) {
            // While scanning, this button is disabled, so it cannot start a second scan until the
            // state leaves `Scanning`.
            Button(onClick = { model.scanVideodomofonDevices() }, enabled = !scanning) {
                Text(stringResource(if (scanning) R.string.button_scanning else R.string.button_scan))
            }
            // Clear stays enabled in every state, including mid-scan.
            OutlinedButton(onClick = { model.clearVideodomofonDevices() }, modifier = Modifier.padding(start = 8.dp)) {
                Text(stringResource(R.string.button_clear))
            }
        }
        // A local copy is needed because a `by`-delegated property cannot be smart-cast. This lets
        // `state.message` be read after the `Error` check.
        val state = scanState
        if (state is VideodomofonScanState.Error) {
            Text(state.message, color = MaterialTheme.colorScheme.error, modifier = Modifier.padding(horizontal = 12.dp))
        }
        // The hint appears only after a scan finishes or before one starts. A scan with no results
        // yet shows nothing, and an error can appear together with the hint.
        if (devices.isEmpty() && !scanning) {
            Text(stringResource(R.string.empty_videodomofon_title), style = MaterialTheme.typography.titleMedium, modifier = Modifier.padding(horizontal = 12.dp))
            Text(stringResource(R.string.empty_videodomofon_description), modifier = Modifier.padding(horizontal = 12.dp))
        }
        // With 3 devices of which 1 has `hasCamera`, this reads "<all>: 3, <with camera>: 1".
        Text("${stringResource(R.string.stat_all_devices)}: ${devices.size}, ${stringResource(R.string.stat_with_camera)}: ${devices.count { it.hasCamera }}", modifier = Modifier.padding(horizontal = 12.dp))
        LazyColumn {
            // Items are keyed by MAC, so keys must be unique within the list. A card is
            // highlighted when its MAC matches the selected device's, and a null selection
            // highlights none.
            items(devices, key = { it.mac }) { device ->
                VideodomofonDeviceCard(
                    device = device,
                    isSelected = selected?.mac == device.mac,
                    onClick = { model.selectVideodomofonDevice(it) }
                )
            }
        }
    }
}
