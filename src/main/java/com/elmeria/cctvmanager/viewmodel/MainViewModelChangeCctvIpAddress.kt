package com.elmeria.cctvmanager.viewmodel

import android.util.Log
import com.elmeria.cctvmanager.viewmodel.MainViewModel.Companion.TAG
import com.elmeria.cctvmanager.data.model.CctvIpChangeState

/**
 * Changes IP address of a CCTV device.
 *
 * @param deviceMac MAC address of the device to configure
 * @param currentIp Current IP address of the device
 * @param newIp New IP address to set on the device
 * @param subnetMask Subnet mask for the device
 * @param gateway Gateway address
 * @param dns1 Primary DNS server
 * @param dns2 Secondary DNS server
 * @param username Username on the device
 * @param password Password on the device
 */
internal suspend fun MainViewModel.runChangeCctvIpAddress(
    deviceMac: String,
    newIp: String,
    username: String,
    password: String,
    subnetMask: String,
    gateway: String,
    dns1: String,
    dns2: String,
    currentIp: String
) {
    try {
        Log.d(TAG, "🔧 Rozpoczynam zmianę IP urządzenia $deviceMac na $newIp")
        // Changing is set before the call. Every path then ends in Success or Error.
        _ipChangeState.value = CctvIpChangeState.Changing

        val (success, message) = cctvIpChanger.changeIpAddress(
            deviceMac = deviceMac,
            username = username,
            password = password,
            newIp = newIp,
            subnetMask = subnetMask,
            gateway = gateway,
            dns1 = dns1,
            dns2 = dns2,
            currentIp = currentIp,
            enableOnvif = true
        )

        if (success) {
            _ipChangeState.value = CctvIpChangeState.Success(newIp)
            Log.d(TAG, "✅ Zmiana IP udana: $message")
            // Success is set before the rescan. If scanCctvDevices throws, the catch replaces it
            // with Error even though the IP change succeeded.
            scanCctvDevices()
        } else {
            _ipChangeState.value = CctvIpChangeState.Error(message)
            Log.e(TAG, "❌ Zmiana IP nieudana: $message")
        }
    } catch (e: Exception) {
        Log.e(TAG, "❌ Błąd zmiany IP: ${e.message}", e)
        // Falls back to a fixed text when the exception has no message.
        _ipChangeState.value = CctvIpChangeState.Error(e.message ?: "Nieznany błąd podczas zmiany IP")
    }
}
