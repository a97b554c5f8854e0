/*
 * Activates a list of devices one at a time with the same password. Before each device it calls
 * onProgress with a 1-based index, the total count and the device IP. A failing device is recorded
 * and the loop moves on. Afterwards it waits three seconds, calls scanCctvDevices, then passes the
 * success count and error texts to onComplete. Unlike the single-device path, it never touches
 * _activationState.
 */
package com.elmeria.cctvmanager.viewmodel

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.elmeria.cctvmanager.data.model.CctvDevice
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun MainViewModel.runBulkActivate(
    devices: List<CctvDevice>,
    onComplete: (Int, List<String>) -> Unit,
    onProgress: (Int, Int, String) -> Unit,
    password: String
) {
    viewModelScope.launch {
        Log.i("MainViewModel", "🔐 Rozpoczynam zbiorczą aktywację ${devices.size} urządzeń")

        // Each entry has the form "ip: message". Every device adds to exactly one of errors or
        // successCount, so together they equal devices.size.
        val errors = mutableListOf<String>()
        var successCount = 0

        // Zaktywuj każde urządzenie
        devices.forEachIndexed { index, device ->
            onProgress(index + 1, devices.size, device.ip)

            // The try covers only this device, so one exception does not stop the loop. The
            // one-second delay still runs after a failure.
            try {
                Log.d("MainViewModel", "🔐 Aktywacja ${device.ip} (${device.mac}) [${index+1}/${devices.size}]")

                // Wywołaj aktywację z hasłem
                cctvActivator.activateDevice(device.ip, device.mac, password)

                successCount++
                Log.d("MainViewModel", "✅ Aktywacja wysłana do ${device.ip}")
            } catch (e: Exception) {
                errors.add("${device.ip}: ${e.message}")
                Log.e("MainViewModel", "❌ Błąd aktywacji ${device.ip}: ${e.message}", e)
            }

            // Odstęp 1 sekundy między aktywacjami
            delay(1000)
        }

        Log.i("MainViewModel", "✅ Zbiorcza aktywacja zakończona: $successCount sukces, ${errors.size} błędów")
        delay(3000)

        // Ponowne skanowanie po zakończeniu aktywacji
        scanCctvDevices()
        // Called only after scanCctvDevices returns. With an empty list it still runs, after about
        // three seconds, with (0, empty list).
        onComplete(successCount, errors)
    }
}
