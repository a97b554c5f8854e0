/*
 * Changes a device's password through the HTTP client and publishes the outcome in the
 * change-password state: Changing first, then Success or Error carrying the client's message.
 * Thrown exceptions are caught and turned into Error, so callers see the result only through that
 * state and not through a return value.
 */
package com.elmeria.cctvmanager.viewmodel

import android.util.Log
import com.elmeria.cctvmanager.data.protocol.changePassword
import com.elmeria.cctvmanager.viewmodel.MainViewModel.Companion.TAG
import com.elmeria.cctvmanager.data.model.CctvChangePasswordState

/**
 * Changes the password on a CCTV device.
 */
internal suspend fun MainViewModel.runChangePassword(
    deviceIp: String,
    webPort: Int,
    username: String,
    currentPassword: String,
    newPassword: String
) {
    try {
        Log.d(TAG, "🔐 Rozpoczynam zmianę hasła na urządzeniu $deviceIp:$webPort")
        _changePasswordState.value = CctvChangePasswordState.Changing

        val (success, message) = cctvHttpClient.changePassword(
            deviceIp = deviceIp,
            username = username,
            currentPassword = currentPassword,
            newPassword = newPassword
        )

        if (success) {
            _changePasswordState.value = CctvChangePasswordState.Success(message)
            Log.d(TAG, "✅ Zmiana hasła zakończona sukcesem")
        } else {
            _changePasswordState.value = CctvChangePasswordState.Error(message)
            Log.e(TAG, "❌ Zmiana hasła nieudana: $message")
        }
    } catch (e: Exception) {
        Log.e(TAG, "❌ Błąd zmiany hasła: ${e.message}", e)
        // An exception with no message still yields an Error, using a generic fallback text.
        _changePasswordState.value = CctvChangePasswordState.Error(e.message ?: "Nieznany błąd")
    }
}
