package com.elmeria.cctvmanager.data.protocol

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Metoda pomocnicza: wysyła request z Basic Auth tylko przez HTTPS
 *
 * Gdy HTTPS zawiedzie, nie przechodzi na HTTP: Basic Auth bez szyfrowania ujawniłby login i hasło.
 *
 * @param deviceIp IP urządzenia
 * @param port Numer portu (443, 80)
 * @param username Login do Basic Auth
 * @param password Hasło do Basic Auth
 * @param xmlBody Treść XML do wysłania
 * @return Response XML jako String lub null jeśli HTTPS zawiódł
 */
internal suspend fun CctvHttpClient.sendCgiRequestWithBasicAuth(
    deviceIp: String,
    port: Int,
    username: String,
    password: String,
    xmlBody: String
): String? = withContext(Dispatchers.IO) {
    // KROK 1: Próbuj HTTPS (najbezpieczniejszy)
    if (port != 443) {
        sendCgiRequestWithBasicAuthHttps(deviceIp, 443, username, password, xmlBody)?.let {
            return@withContext it
        }
        Log.d("CctvHttpClient", "   ⚠️ HTTPS nie zadziałał, danych logowania nie wysyłam przez HTTP")
        return@withContext null
    }

    // KROK 2: HTTPS na oryginalnym porcie
    sendCgiRequestWithBasicAuthHttps(deviceIp, port, username, password, xmlBody)?.let {
        return@withContext it
    }
    Log.d("CctvHttpClient", "   ⚠️ HTTPS nie zadziałał, danych logowania nie wysyłam przez HTTP")

    // KROK 3: bez fallbacku na HTTP
    null
}
