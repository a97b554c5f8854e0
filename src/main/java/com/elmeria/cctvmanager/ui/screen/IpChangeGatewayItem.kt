/*
 * Shows the gateway text field of the IP change form, writing each edit into caller-owned state
 * and locking input while a change runs.
 */
package com.elmeria.cctvmanager.ui.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.elmeria.cctvmanager.data.model.CctvIpChangeState

/**
 * The LazyItemScope receiver restricts calls to lazy list item content.
 */
@Composable
internal fun LazyItemScope.IpChangeGatewayItem(
    ipChangeState: CctvIpChangeState,
    gateway: MutableState<String>,
) {
    // Every other state leaves the field editable, and the value is kept exactly as typed, without
    // any address check.
    OutlinedTextField(
        value = gateway.value,
        onValueChange = { gateway.value = it },
        modifier = Modifier.fillMaxWidth(),
        enabled = ipChangeState !is CctvIpChangeState.Changing,
        label = { Text("Gateway") },
        placeholder = { Text("192.168.1.1") },
        singleLine = true,
    )
}
