/*
 * Shows the DNS 2 text field of the IP change form, writing each edit into caller-owned state and
 * locking input while a change runs.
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
 * The LazyItemScope receiver means this can only be placed inside a lazy list item.
 */
@Composable
internal fun LazyItemScope.IpChangeDns2Item(
    ipChangeState: CctvIpChangeState,
    dns2: MutableState<String>,
) {
    // Unlike the DNS 1 field, there is no placeholder, and the raw text, even when empty, goes
    // straight into dns2.
    OutlinedTextField(
        value = dns2.value,
        onValueChange = { dns2.value = it },
        modifier = Modifier.fillMaxWidth(),
        enabled = ipChangeState !is CctvIpChangeState.Changing,
        label = { Text("DNS 2") },
        singleLine = true,
    )
}
