/*
 * Checks device credentials by sending a get.system.info command through
 * sendCgiRequestWithBasicAuth and reading the reply's error code with extractErrorCode. It returns
 * a flag and a Polish message for display. Code "0", or an empty code, counts as a valid password.
 * Any other code, a null reply or an exception counts as a failure. Everything runs on
 * Dispatchers.IO.
 */
package com.elmeria.cctvmanager.data.protocol

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Weryfikuje hasło do urządzenia
 */
internal suspend fun CctvHttpClient.verifyPassword(
    deviceIp: String,
    port: Int,
    username: String,
    password: String
): Pair<Boolean, String> = withContext(Dispatchers.IO) {
    try {
        Log.d("CctvHttpClient", "🔐 Weryfikacja hasła dla urządzenia $deviceIp:$port (użytkownik: $username)")
        
        // Użyj prostego zapytania get.system.info do weryfikacji hasła
        val testCommand = "get.system.info"
        // Only the command matters for the check, so the content element is left empty.
        val testContent = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
                "<envelope><header><security>httpauth</security></header>" +
                "<body><command>$testCommand</command><content></content></body></envelope>"
        
        val response = sendCgiRequestWithBasicAuth(deviceIp, port, username, password, testContent)
        
        if (response != null) {
            // Sprawdź czy odpowiedź zawiera błąd autoryzacji
            val errorCode = extractErrorCode(response)
            // An empty code is accepted like "0", so a reply with no error code passes; "0" gives
            // true, while another value such as "5" gives false.
            if (errorCode == "0" || errorCode.isEmpty()) {
                // Błąd 0 czyli nie ma błędu - OK
                Log.d("CctvHttpClient", "✅ Hasło jest prawidłowe")
                Pair(true, "Hasło jest prawidłowe")
            } else {
                // Inny kod błędu - prawdopodobnie nieprawidłowe hasło
                Log.w("CctvHttpClient", "⚠️ Weryfikacja hasła zwróciła kod błędu: $errorCode")
                Pair(false, "Nieprawidłowe hasło (kod błędu: $errorCode)")
            }
        } else {
            // Brak odpowiedzi lub błąd autoryzacji - hasło nieprawidłowe
            Log.w("CctvHttpClient", "❌ Weryfikacja hasła nie powiodła się - brak odpowiedzi lub błąd autoryzacji")
            // A null reply is reported as a wrong password, although it can also mean the device
            // did not answer.
            Pair(false, "Nieprawidłowe hasło lub brak odpowiedzi z urządzenia")
        }
        
    } catch (e: Exception) {
        Log.e("CctvHttpClient", "❌ Błąd weryfikacji hasła: ${e.message}", e)
        // The exception is matched by its message text: containing "401" or "Unauthorized" gives
        // the plain wrong-password message, otherwise the raw message is appended.
        if (e.message?.contains("401") == true || e.message?.contains("Unauthorized") == true) {
            Pair(false, "Nieprawidłowe hasło")
        } else {
            Pair(false, "Błąd weryfikacji: ${e.message}")
        }
    }
}
