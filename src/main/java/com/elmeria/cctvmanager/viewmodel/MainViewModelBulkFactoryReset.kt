package com.elmeria.cctvmanager.viewmodel

import android.util.Log
import com.elmeria.cctvmanager.data.protocol.factoryReset
import com.elmeria.cctvmanager.data.model.CctvDevice
import kotlinx.coroutines.delay

/**
 * Zbiorcze przywrócenie ustawień fabrycznych na wielu urządzeniach CCTV (extension MainViewModel).
 * Na koniec wykonywane jest jedno skanowanie całej sieci.
 *
 * @param devices Lista urządzeń
 * @param username Login
 * @param password Hasło
 * @param onProgress Callback: (current, total, currentIp)
 * @param onComplete Callback: (successCount, errors)
 */
suspend fun MainViewModel.runBulkFactoryReset(
    devices: List<CctvDevice>,
    username: String,
    password: String,
    onProgress: (Int, Int, String) -> Unit,
    onComplete: (successCount: Int, errors: List<String>) -> Unit
) {
    Log.i("MainViewModel", "⚠️ Rozpoczynam zbiorczy factory reset ${devices.size} urządzeń")
    val errors = mutableListOf<String>()
    var successCount = 0
    
    // Devices are handled one at a time, and a failure is recorded without stopping the rest.
    devices.forEachIndexed { index, device ->
        onProgress(index + 1, devices.size, device.ip)
        
        try {
            Log.d("MainViewModel", "⚠️ Factory reset ${device.ip} [${index + 1}/${devices.size}]")
            
            val (success, message) = cctvHttpClient.factoryReset(
                device.ip,
                device.webPort,
                username,
                password
            )
            
            if (success) {
                // This counts a request the client reports as successful. The log treats it as
                // sent, not as a finished reset.
                successCount++
                Log.d("MainViewModel", "✅ Factory reset wysłany do ${device.ip}")
            } else {
                errors.add("${device.ip}: $message")
                Log.e("MainViewModel", "❌ Factory reset nieudany ${device.ip}: $message")
            }
        } catch (e: Exception) {
            errors.add("${device.ip}: ${e.message}")
            Log.e("MainViewModel", "❌ Błąd factory reset ${device.ip}: ${e.message}", e)
        }
        
        // With 4 devices, the pauses plus the 5 s wait below make at least 7 s before the scan.
        delay(500L)
    }
    
    Log.i("MainViewModel", "✅ Zbiorczy factory reset zakończony: $successCount sukces, ${errors.size} błędów")
    
    // Odczekaj 5 s, potem jedno skanowanie całej sieci
    delay(5000)
    // The scan runs even when the list is empty or every reset failed.
    scanCctvDevices()
    
    // onComplete waits for scanCctvDevices to return. successCount + errors.size == devices.size.
    onComplete(successCount, errors)
}
