/*
 * Composable hint for the password field; the three rule flags arrive precomputed, and the text
 * state only decides whether anything shows.
 */
package com.elmeria.cctvmanager.ui.screen

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class ActivationDialogPasswordHints(
    private val passwordLenOk: Boolean,
    private val passwordHasLetter: Boolean,
    private val passwordHasDigit: Boolean,
    private val passwordState: MutableState<String>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Only the first unmet rule is shown, and only once something was typed.
        if (passwordState.value.isNotEmpty()) {
            // Order sets priority: length first, then letter, then digit, and when all three flags
            // hold nothing is emitted.
            when {
                !passwordLenOk -> Text("Hasło musi mieć min. 8 znaków")
                !passwordHasLetter -> Text("Hasło musi zawierać literę")
                !passwordHasDigit -> Text("Hasło musi zawierać cyfrę")
            }
        }
    }
}
