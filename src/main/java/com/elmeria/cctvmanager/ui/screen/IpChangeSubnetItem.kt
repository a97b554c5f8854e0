/*
 * Shows the subnet mask text field of the IP change form, writing each edit into caller-owned
 * state and locking input while a change runs.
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
internal fun LazyItemScope.IpChangeSubnetItem(
    ipChangeState: CctvIpChangeState,
    subnet: MutableState<String>,
) {
    // The field has no placeholder, and the mask is not validated here, so any typed text ends up
    // in subnet.
    OutlinedTextField(
        value = subnet.value,
        onValueChange = { subnet.value = it },
        modifier = Modifier.fillMaxWidth(),
        enabled = ipChangeState !is CctvIpChangeState.Changing,
        label = { Text("Subnet Mask") },
        singleLine = true,
    )
}
