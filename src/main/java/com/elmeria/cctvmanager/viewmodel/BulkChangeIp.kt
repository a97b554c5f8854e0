/*
 * Changes each listed device's IP in turn, giving the device at position index the address
 * incrementIpAddress(startIp, index), so the first device gets offset zero. Failures do not stop
 * the run but are collected as text; after a pause and a rescan, onComplete receives the success
 * count and the error list.
 */
package com.elmeria.cctvmanager.viewmodel

import android.util.Log
import com.elmeria.cctvmanager.data.model.CctvDevice
import kotlinx.coroutines.delay

suspend fun MainViewModel.runBulkChangeIp(
    devices: List<CctvDevice>,
    startIp: String,
    subnet: String,
    gateway: String,
    username: String,
    password: String,
    dns1: String,
    dns2: String,
    onProgress: (current: Int, total: Int, deviceIp: String, newIp: String) -> Unit,
    onComplete: (success: Int, errors: List<String>) -> Unit
) {
    Log.i("MainViewModel", "🔧 Rozpoczynam zbiorczą zmianę IP dla ${devices.size} urządzeń, start: $startIp")

    // Each failed device adds one "oldIp -> newIp: reason" entry.
    val errors = mutableListOf<String>()
    var successCount = 0

    devices.forEachIndexed { index, device ->
        val currentIndex = index + 1
        val targetIp = incrementIpAddress(startIp, index)

        // Progress is reported before the attempt, so the target address is shown even if the
        // change then fails.
        onProgress(currentIndex, devices.size, device.ip, targetIp)

        try {
            Log.d("MainViewModel", "🔧 Zmiana IP ${device.ip} -> $targetIp [$currentIndex/${devices.size}]")

            // Change IP with specific parameters for bulk operation
            val (success, message) = cctvIpChanger.changeIpAddress(
                deviceMac = device.mac,
                username = username,
                password = password,
                newIp = targetIp,
                subnetMask = subnet,
                gateway = gateway,
                dns1 = dns1,
                dns2 = dns2,
                currentIp = device.ip,
                enableOnvif = true
            )

            // A false result and a thrown exception are both recorded as errors, and neither ends
            // the loop.
            if (success) {
                successCount++
                Log.d("MainViewModel", "✅ Zmiana IP udana: ${device.ip} -> $targetIp")
            } else {
                errors.add("${device.ip} -> $targetIp: $message")
                Log.e("MainViewModel", "❌ Zmiana IP nieudana ${device.ip}: $message")
            }
        } catch (e: Exception) {
            errors.add("${device.ip} -> $targetIp: ${e.message}")
            Log.e("MainViewModel", "❌ Błąd zmiany IP ${device.ip}: ${e.message}", e)
        }

        // Delay between IP changes
        delay(2000)
    }

    Log.i("MainViewModel", "✅ Zbiorcza zmiana IP zakończona: $successCount sukces, ${errors.size} błędów")

    // Wait, then rescan
    delay(3000)

    // Force rescan to find devices with new IPs
    scanCctvDevices()

    onComplete(successCount, errors)
}
