/*
 * Asks a device to restart by sending set.system.reboot in an httpauth envelope, which
 * sendCgiRequest routes to Basic auth. Success needs a reply whose error code is "0". A null reply
 * or any exception, timeouts included, is reported as failure.
 */
package com.elmeria.cctvmanager.data.protocol

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val TAG = "CctvHttpClient"

/**
 * Wykonuje restart (reboot) urządzenia
 */
suspend fun CctvHttpClient.rebootDevice(
    deviceIp: String,
    port: Int,
    username: String,
    password: String
): Pair<Boolean, String> {
    return withContext(Dispatchers.IO) {
        try {
            Log.d(TAG, "🔄 Restart urządzenia $deviceIp:$port...")

            // The empty content means the command takes no arguments. The httpauth header selects
            // Basic auth in sendCgiRequest.
            val xmlBody = """<?xml version="1.0" encoding="utf-8"?><envelope><header><security>httpauth</security></header><body><command>set.system.reboot</command><content></content></body></envelope>"""

            val response = sendCgiRequest(deviceIp, port, username, password, xmlBody)

            if (response != null) {
                val errorCode = extractErrorCode(response)
                if (errorCode == "0") {
                    Log.i(TAG, "✅ Urządzenie $deviceIp zostanie zrestartowane")
                    Pair(true, "Urządzenie zostanie zrestartowane")
                } else {
                    Log.w(TAG, "⚠️ Restart zwrócił kod błędu: $errorCode")
                    Pair(false, "Błąd restartu: kod $errorCode")
                }
            } else {
                Pair(false, "Brak odpowiedzi od urządzenia")
            }

        } catch (e: Exception) {
            Log.e(TAG, "❌ Błąd restartu urządzenia $deviceIp: ${e.message}", e)
            Pair(false, e.message ?: "Nieznany błąd")
        }
    }
}
