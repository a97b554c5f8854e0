/*
 * Shows the single-line outlined field for the new IP address. It reads its text from a shared
 * MutableState and writes edits back through NewIpChangeHandler. The field is disabled while
 * ipChangeState is Changing, so the address cannot be edited mid-change.
 */
package com.elmeria.cctvmanager.ui.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.elmeria.cctvmanager.data.model.CctvIpChangeState

internal class NewIpField(
    private val ipChangeState: CctvIpChangeState,
    private val newIpState: MutableState<String>,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        val value = newIpState.value
        val enabled = ipChangeState !is CctvIpChangeState.Changing
        // Keyed on newIpState, so recompositions reuse one handler instance; a new one is built
        // only when a different state object is passed.
        val onValueChange = remember(newIpState) { NewIpChangeHandler(newIpState) }
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
            label = { Text("Nowy adres IP") },
            placeholder = { Text("np. 192.168.1.100") },
            singleLine = true,
        )
    }
}
