/*
 * Restarts a list of devices one at a time through the HTTP client's reboot call, reporting
 * progress before each attempt and one summary at the end. Every device adds either one success or
 * one "ip: reason" error entry, so the two totals always sum to the list size. A refusal or thrown
 * exception on one device is recorded, and the loop goes on to the next device.
 */
package com.elmeria.cctvmanager.viewmodel

import android.util.Log
import com.elmeria.cctvmanager.data.protocol.rebootDevice
import com.elmeria.cctvmanager.viewmodel.MainViewModel.Companion.TAG
import com.elmeria.cctvmanager.data.model.CctvDevice
import kotlinx.coroutines.delay

/**
 * Performs bulk restart on multiple devices.
 */
internal suspend fun MainViewModel.runBulkRestart(
    devices: List<CctvDevice>,
    username: String,
    password: String,
    onProgress: (current: Int, total: Int, deviceIp: String) -> Unit,
    onComplete: (successCount: Int, errors: List<String>) -> Unit
) {
    var successCount = 0
    val errors = mutableListOf<String>()

    Log.i(TAG, "🔄 Rozpoczynam zbiorczy restart ${devices.size} urządzeń")

    // Progress is 1-based and sent before each request: 3 devices give (1,3), (2,3), (3,3). An
    // empty list gives no progress calls and ends with onComplete(0, []).
    devices.forEachIndexed { index, device ->
        onProgress(index + 1, devices.size, device.ip)

        try {
            Log.d(TAG, "🔄 Restart ${device.ip} [${index + 1}/${devices.size}]")
            val (success, message) = cctvHttpClient.rebootDevice(
                deviceIp = device.ip,
                port = device.webPort,
                username = username,
                password = password
            )

            if (success) {
                successCount++
                Log.d(TAG, "✅ Restart wysłany do ${device.ip}")
            } else {
                errors.add("${device.ip}: $message")
                Log.e(TAG, "❌ Restart nieudany ${device.ip}: $message")
            }
        } catch (e: Exception) {
            errors.add("${device.ip}: ${e.message}")
            Log.e(TAG, "❌ Błąd restartu ${device.ip}: ${e.message}", e)
        }

        // Pause 500 ms after each device
        delay(500)
    }

    Log.i(TAG, "✅ Zbiorczy restart zakończony: $successCount sukces, ${errors.size} błędów")
    onComplete(successCount, errors)
}
