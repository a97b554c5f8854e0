package com.elmeria.cctvmanager.data.protocol

import android.util.Log
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Changes a camera's network settings over /tdkcgi (set.network.interface, HTTP Basic auth with
 * the camera's user and password). The camera answers, then moves to the new address.
 */
@Singleton
class CctvIpChanger @Inject constructor(
    // Handed in by CctvIpChanger_Factory; the IP change itself needs only the /tdkcgi client.
    @Suppress("UNUSED_PARAMETER") cctvActivator: CctvActivator,
    private val cctvHttpClient: CctvHttpClient
) {

    companion object {
        private const val TAG = "CctvIpChanger"
        private const val HTTP_PORT = 80
    }

    /**
     * @return (true, message) when the camera accepted the settings, else (false, reason).
     */
    suspend fun changeIpAddress(
        deviceMac: String,
        username: String,
        password: String,
        newIp: String,
        subnetMask: String,
        gateway: String,
        dns1: String,
        dns2: String,
        currentIp: String,
        enableOnvif: Boolean
    ): Pair<Boolean, String> {
        Log.d(TAG, "🔧 $currentIp ($deviceMac) -> $newIp / $subnetMask, brama $gateway")
        val xmlBody = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
                "<envelope><header><security>httpauth</security></header>" +
                "<body><command>set.network.interface</command><content><network>" +
                "<mac>$deviceMac</mac><ip>$newIp</ip><netmask>$subnetMask</netmask><gateway>$gateway</gateway>" +
                "<dns1>$dns1</dns1><dns2>$dns2</dns2><onvif>${if (enableOnvif) 1 else 0}</onvif>" +
                "</network></content></body></envelope>"

        val response = cctvHttpClient.sendCgiRequest(currentIp, HTTP_PORT, username, password, xmlBody)
            ?: return Pair(false, "Brak odpowiedzi lub nieprawidłowe dane logowania")
        val errorCode = cctvHttpClient.extractErrorCode(response)
        return if (errorCode == "0") {
            Pair(true, "Adres IP zmieniony na $newIp")
        } else {
            Pair(false, "Urządzenie odrzuciło zmianę IP (kod $errorCode)")
        }
    }
}
