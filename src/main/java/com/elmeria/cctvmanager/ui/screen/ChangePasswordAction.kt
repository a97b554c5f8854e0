/*
 * Opens the password change dialog for one device by storing that device in shared state, then
 * setting the dialog flag true.
 */
package com.elmeria.cctvmanager.ui.screen

import androidx.compose.runtime.MutableState
import com.elmeria.cctvmanager.data.model.CctvDevice

internal class ChangePasswordAction(
    private val deviceToChangePassword: MutableState<CctvDevice?>,
    private val showChangePasswordDialog: MutableState<Boolean>,
) : (CctvDevice) -> Unit {

    override fun invoke(device: CctvDevice) {
        deviceToChangePassword.value = device
        showChangePasswordDialog.value = true
    }

}
