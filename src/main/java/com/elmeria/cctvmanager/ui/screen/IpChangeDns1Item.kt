/*
 * Shows the DNS 1 text field of the IP change form, writing each edit into caller-owned state and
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
 * As a LazyItemScope extension, this can only be called from within a lazy list item.
 */
@Composable
internal fun LazyItemScope.IpChangeDns1Item(
    ipChangeState: CctvIpChangeState,
    dns1: MutableState<String>,
) {
    // Text is stored as typed, with no trimming or validation; the field is disabled only in the
    // Changing state.
    OutlinedTextField(
        value = dns1.value,
        onValueChange = { dns1.value = it },
        modifier = Modifier.fillMaxWidth(),
        enabled = ipChangeState !is CctvIpChangeState.Changing,
        label = { Text("DNS 1") },
        placeholder = { Text("192.168.1.1") },
        singleLine = true,
    )
}
