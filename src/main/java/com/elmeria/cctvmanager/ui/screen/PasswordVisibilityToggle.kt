/*
 * Click handler that inverts passwordVisibleState, so false becomes true and the next call sets it
 * back to false.
 */
package com.elmeria.cctvmanager.ui.screen

import androidx.compose.runtime.MutableState

internal class PasswordVisibilityToggle(
    private val passwordVisibleState: MutableState<Boolean>,
) : Function0<Unit> {
    override operator fun invoke() {
        passwordVisibleState.value = !passwordVisibleState.value
    }
}
