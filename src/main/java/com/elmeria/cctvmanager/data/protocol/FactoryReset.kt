/*
 * Sends the restore-factory command through sendCgiRequest with an httpauth envelope, so it takes
 * the Basic-auth route with the given credentials. Unlike rebootDevice, it treats silence as
 * success. A null response, a SocketTimeoutException or a ConnectException all return true, since
 * the device is assumed to drop the link while resetting. Only a reply whose error code is not
 * "0", or any other exception, returns false.
 */
package com.elmeria.cctvmanager.data.protocol

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val TAG = "CctvHttpClient"

/**
 * Przywraca ustawienia fabryczne urządzenia
 * OSTRZEŻENIE: To usunie całą konfigurację!
 */
suspend fun CctvHttpClient.factoryReset(
    deviceIp: String,
    port: Int,
    username: String,
    password: String
): Pair<Boolean, String> {
    return withContext(Dispatchers.IO) {
        try {
            Log.d(TAG, "⚙️ Factory reset urządzenia $deviceIp:$port...")

            // The httpauth marker is what makes sendCgiRequest choose Basic auth. The content is
            // empty because the command takes no arguments.
            val xmlBody = """<?xml version="1.0" encoding="utf-8"?><envelope><header><security>httpauth</security></header><body><command>set.system.config.default.restorefactory</command><content></content></body></envelope>"""

            val response = sendCgiRequest(deviceIp, port, username, password, xmlBody)

            if (response != null) {
                val errorCode = extractErrorCode(response)
                if (errorCode == "0") {
                    Log.i(TAG, "✅ Urządzenie $deviceIp zostanie zresetowane do ustawień fabrycznych")
                    Pair(true, "Urządzenie zostanie zresetowane do ustawień fabrycznych")
                } else {
                    Log.w(TAG, "⚠️ Factory reset zwrócił kod błędu: $errorCode")
                    Pair(false, "Błąd factory reset: kod $errorCode")
                }
            } else {
                // Counting a null response as success means the caller cannot tell a reset in
                // progress from a device that never answered.
                Log.i(TAG, "✅ Urządzenie $deviceIp prawdopodobnie rozpoczęło factory reset (brak odpowiedzi)")
                Pair(true, "Urządzenie rozpoczyna factory reset")
            }

        } catch (e: java.net.SocketTimeoutException) {
            // Timeout to OK - urządzenie zaczęło przywracać ustawienia fabryczne
            Log.i(TAG, "✅ Urządzenie $deviceIp prawdopodobnie rozpoczęło factory reset (timeout)")
            Pair(true, "Urządzenie rozpoczyna factory reset")
        } catch (e: java.net.ConnectException) {
            // Brak połączenia to OK - urządzenie zaczęło przywracać ustawienia fabryczne
            Log.i(TAG, "✅ Urządzenie $deviceIp prawdopodobnie rozpoczęło factory reset (połączenie odrzucone)")
            Pair(true, "Urządzenie rozpoczyna factory reset")
        } catch (e: Exception) {
            Log.e(TAG, "❌ Błąd factory reset urządzenia $deviceIp: ${e.message}", e)
            Pair(false, e.message ?: "Nieznany błąd")
        }
    }
}
