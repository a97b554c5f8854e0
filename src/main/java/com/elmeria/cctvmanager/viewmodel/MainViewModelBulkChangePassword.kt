package com.elmeria.cctvmanager.viewmodel

import android.util.Log
import com.elmeria.cctvmanager.data.protocol.changePassword
import com.elmeria.cctvmanager.data.model.CctvDevice
import kotlinx.coroutines.delay

/**
 * Zbiorcza zmiana hasła na kilku urządzeniach CCTV (extension MainViewModel).
 *
 * @param devices Lista urządzeń
 * @param newPassword Nowe hasło
 * @param currentPassword Obecne hasło
 * @param username Login
 * @param onProgress Callback: (current, total, currentIp)
 * @param onComplete Callback: (successCount, errors)
 */
suspend fun MainViewModel.runBulkChangePassword(
    devices: List<CctvDevice>,
    newPassword: String,
    currentPassword: String,
    username: String,
    onProgress: (Int, Int, String) -> Unit,
    onComplete: (successCount: Int, errors: List<String>) -> Unit
) {
    Log.i("MainViewModel", "🔐 Rozpoczynam zbiorczą zmianę hasła dla ${devices.size} urządzeń")
    val errors = mutableListOf<String>()
    var successCount = 0
    
    // Devices are handled one at a time, and a failure is recorded without stopping the rest. An
    // empty list goes straight to onComplete(0, empty).
    devices.forEachIndexed { index, device ->
        onProgress(index + 1, devices.size, device.ip)
        
        try {
            Log.d("MainViewModel", "🔐 Zmiana hasła ${device.ip} [${index + 1}/${devices.size}]")
            
            // The same currentPassword is sent to every device, so a device with a different
            // password ends up in errors.
            val (success, message) = cctvHttpClient.changePassword(
                device.ip,
                username,
                currentPassword,
                newPassword
            )
            
            if (success) {
                successCount++
                Log.d("MainViewModel", "✅ Zmiana hasła udana: ${device.ip}")
            } else {
                val error = "${device.ip}: $message"
                errors.add(error)
                Log.e("MainViewModel", "❌ Zmiana hasła nieudana $error")
            }
        } catch (e: Exception) {
            // e.message can be null, which gives an entry like "ip: null".
            val error = "${device.ip}: ${e.message}"
            errors.add(error)
            Log.e("MainViewModel", "❌ Błąd zmiany hasła ${device.ip}: ${e.message}", e)
        }
        
        // The pause follows every device, including the last, so 5 devices take at least 5 s.
        delay(1000L)
    }
    
    Log.i("MainViewModel", "✅ Zbiorcza zmiana hasła zakończona: $successCount sukces, ${errors.size} błędów")
    // Each device adds either one success or one error, so successCount + errors.size ==
    // devices.size.
    onComplete(successCount, errors)
}
