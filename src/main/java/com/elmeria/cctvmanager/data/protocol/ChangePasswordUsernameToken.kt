/*
 * Changes a user's password on a device with the usernametoken scheme. Both the current and new
 * password are encrypted with one key derived from the username and a fresh nonce. They are placed
 * in an XML envelope and posted without HTTP auth to port 443. The username, nonce and encrypted
 * current password appear twice, once in the header and once in the content. Only an error code of
 * "0" gives true; a missing reply or any exception gives false with a Polish message.
 */
package com.elmeria.cctvmanager.data.protocol

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Each of the request files here declares the same tag string, so their log lines can be filtered
 * together.
 */
private const val TAG = "CctvHttpClient"

/**
 * Zmiana hasła użytkownika – protokół usernametoken (szyfrowany).
 *
 * Logika: klucz AES = SHA256("$username:$nonce"), szyfrowanie AES + Base64.
 * Komenda: set.user.modify.password
 */
suspend fun CctvHttpClient.changePassword(
    deviceIp: String,
    username: String,
    currentPassword: String,
    newPassword: String
): Pair<Boolean, String> {
    // Running on the IO dispatcher lets callers invoke this from the main thread. The enclosing
    // try turns every exception into a (false, message) pair instead of letting it propagate.
    return withContext(Dispatchers.IO) {
        try {
            Log.d(TAG, "🔐 Zmiana hasła na urządzeniu $deviceIp (protokół usernametoken)...")

            // 1. Generuj nonce
            val nonce = generateNonce(32)
            Log.d(TAG, "   🎲 Nonce: $nonce")

            // 2. Oblicz klucz AES: SHA256(username:nonce)
            val key = sha256("$username:$nonce")

            // 3. Zaszyfruj hasła obecne i nowe kluczem AES
            val encryptedCurrent = encryptAesBase64(currentPassword, key)
            val encryptedNewPwd = encryptAesBase64(newPassword, key)

            // 4. Zbuduj XML
            val usernameTag = "<username>$username</username>"
            val passwordTag = "<password>$encryptedCurrent</password>"
            val ncTag = "<nc>$nonce</nc>"

            // The header copy of the credentials is used for the token check. The content repeats
            // them and adds newpassword for the command itself.
            val xmlRequest = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
                    "<envelope>" +
                    "<header>" +
                    "<security>usernametoken</security>" +
                    usernameTag + passwordTag + ncTag +
                    "</header>" +
                    "<body>" +
                    "<command>set.user.modify.password</command>" +
                    "<content><user>\n" +
                    "<username>$username</username>\n" +
                    "<password>$encryptedCurrent</password>\n" +
                    "<newpassword>$encryptedNewPwd</newpassword>\n" +
                    "<nc>$nonce</nc>\n" +
                    "</user>\n</content>" +
                    "</body>" +
                    "</envelope>"

            // 5. Wyślij tylko przez HTTPS: klucz AES wynika z jawnych pól (username, nonce),
            //    więc przez HTTP każdy w sieci odszyfrowałby oba hasła
            val response = sendCgiRequestNoAuth(deviceIp, 443, xmlRequest, true)
            // There is no HTTP fallback, so a null response ends as (false, "Brak odpowiedzi od
            // urządzenia").
            if (response == null) {
                Log.d(TAG, "   🔄 HTTPS nie zadziałało, haseł nie wysyłam przez HTTP")
            }

            if (response != null) {
                Log.d(TAG, "   📥 Response: $response")
                val errorCode = extractErrorCode(response)
                if (errorCode == "0") {
                    Log.i(TAG, "✅ Hasło zmienione pomyślnie na urządzeniu $deviceIp")
                    Pair(true, "Hasło zmienione pomyślnie")
                } else {
                    Log.w(TAG, "⚠️ Błąd zmiany hasła, kod: $errorCode")
                    Pair(false, "Błąd zmiany hasła: kod $errorCode")
                }
            } else {
                Pair(false, "Brak odpowiedzi od urządzenia")
            }

        } catch (e: Exception) {
            Log.e(TAG, "❌ Błąd zmiany hasła na $deviceIp: ${e.message}", e)
            // This is the fallback text when the exception carries no message.
            Pair(false, e.message ?: "Nieznany błąd")
        }
    }
}
