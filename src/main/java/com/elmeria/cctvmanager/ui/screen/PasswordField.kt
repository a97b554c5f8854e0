/*
 * Shows the password field, with text from passwordState and edits going back through
 * PasswordChangeHandler. The trailing PasswordVisibilityButton flips passwordVisibleState, and
 * that flag picks the visual transformation on each recomposition. The field is locked while
 * ipChangeState is Changing.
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
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import com.elmeria.cctvmanager.data.model.CctvIpChangeState

internal class PasswordField(
    private val ipChangeState: CctvIpChangeState,
    private val passwordState: MutableState<String>,
    private val passwordVisibleState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        val value = passwordState.value
        // Masking changes only what is drawn; passwordState holds the plain text whether the flag
        // is true or false.
        val visualTransformation = if (passwordVisibleState.value) {
            VisualTransformation.None
        } else {
            PasswordVisualTransformation()
        }
        val enabled = ipChangeState !is CctvIpChangeState.Changing
        // Keyed on passwordState, so the handler is rebuilt only when a different state object is
        // passed.
        val onValueChange = remember(passwordState) { PasswordChangeHandler(passwordState) }
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
            label = { Text("Has\u0142o") },
            trailingIcon = { PasswordVisibilityButton(passwordVisibleState)() },
            visualTransformation = visualTransformation,
            singleLine = true,
        )
    }
}
