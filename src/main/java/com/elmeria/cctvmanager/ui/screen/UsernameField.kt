/*
 * Shows the single-line username field, reading its text from usernameState on each recomposition.
 * Edits go to a UsernameChangeHandler built around that same state, so the field and the handler
 * share one value holder.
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

internal class UsernameField(
    private val ipChangeState: CctvIpChangeState,
    private val usernameState: MutableState<String>,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        val value = usernameState.value
        // Editing is locked while the change is in progress.
        val enabled = ipChangeState !is CctvIpChangeState.Changing
        // Keyed on usernameState, so recompositions reuse one handler and a new one is made only
        // for a different state object.
        val onValueChange = remember(usernameState) { UsernameChangeHandler(usernameState) }
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
            label = { Text("Nazwa u\u017cytkownika") },
            singleLine = true,
        )
    }
}
