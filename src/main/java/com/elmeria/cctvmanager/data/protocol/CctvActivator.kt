package com.elmeria.cctvmanager.data.protocol

import android.util.Log
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Activates a new camera: sets the first password of its admin account over /tdkcgi
 * (set.system.activate, usernametoken: the password travels AES-encrypted with the key
 * SHA-256("admin:nonce"), as in ChangePasswordUsernameToken.kt). The MAC from the search reply
 * names the camera, so a camera answering at the same address under another MAC refuses.
 */
@Singleton
class CctvActivator @Inject constructor() {

    companion object {
        private const val TAG = "CctvActivator"
        private const val USERNAME = "admin"
        private const val HTTPS_PORT = 443
    }

    // Stateless helpers for the /tdkcgi exchange (transport, encryption, error code).
    private val httpClient = CctvHttpClient()

    /**
     * Returns when the camera reports success; throws with the reason otherwise.
     */
    suspend fun activateDevice(ip: String, mac: String, password: String) {
        Log.d(TAG, "🔐 Aktywacja $ip ($mac)")
        val nonce = httpClient.generateNonce(32)
        val encryptedPassword = httpClient.encryptAesBase64(password, httpClient.sha256("$USERNAME:$nonce"))
        val xmlRequest = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
                "<envelope><header><security>usernametoken</security>" +
                "<username>$USERNAME</username><nc>$nonce</nc></header>" +
                "<body><command>set.system.activate</command><content><user>" +
                "<username>$USERNAME</username><password>$encryptedPassword</password><mac>$mac</mac>" +
                "</user></content></body></envelope>"

        val response = httpClient.sendCgiRequestWithUsernameToken(ip, HTTPS_PORT, xmlRequest)
            ?: throw Exception("Brak odpowiedzi od urządzenia $ip")
        val errorCode = httpClient.extractErrorCode(response)
        if (errorCode != "0") {
            throw Exception("Urządzenie odrzuciło aktywację (kod $errorCode)")
        }
        Log.i(TAG, "✅ Urządzenie $ip aktywowane")
    }
}
