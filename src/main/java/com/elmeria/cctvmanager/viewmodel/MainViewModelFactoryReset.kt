/*
 * Factory-resets one device through the HTTP client using its IP, web port and credentials, and
 * reports progress in the factory-reset state. The state moves to Resetting before the request,
 * then to Success or Error with the client's message. Thrown exceptions also end in Error, with a
 * generic text when the exception has no message.
 */
package com.elmeria.cctvmanager.viewmodel

import android.util.Log
import com.elmeria.cctvmanager.data.protocol.factoryReset
import com.elmeria.cctvmanager.viewmodel.MainViewModel.Companion.TAG
import com.elmeria.cctvmanager.data.model.CctvFactoryResetState

/**
 * Performs factory reset on a CCTV device.
 */
internal suspend fun MainViewModel.runFactoryReset(
    deviceIp: String,
    webPort: Int,
    username: String,
    password: String
) {
    try {
        Log.d(TAG, "⚙️ Rozpoczynam factory reset urządzenia $deviceIp:$webPort")
        // Set before the request so observers can show the reset as in progress while it runs.
        _factoryResetState.value = CctvFactoryResetState.Resetting

        val (success, message) = cctvHttpClient.factoryReset(
            deviceIp = deviceIp,
            port = webPort,
            username = username,
            password = password
        )

        if (success) {
            _factoryResetState.value = CctvFactoryResetState.Success(message)
            Log.d(TAG, "✅ Factory reset zakończony sukcesem")
        } else {
            _factoryResetState.value = CctvFactoryResetState.Error(message)
            Log.e(TAG, "❌ Factory reset nieudany: $message")
        }
    } catch (e: Exception) {
        Log.e(TAG, "❌ Błąd factory reset: ${e.message}", e)
        _factoryResetState.value = CctvFactoryResetState.Error(e.message ?: "Nieznany błąd")
    }
}
