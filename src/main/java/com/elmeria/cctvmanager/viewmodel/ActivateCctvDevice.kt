/*
 * Activates one CCTV device inside viewModelScope and reports progress through _activationState:
 * Activating, then Success or Error. After a successful activation it waits five seconds and then
 * calls scanCctvDevices to refresh the device list.
 */
package com.elmeria.cctvmanager.viewmodel

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.elmeria.cctvmanager.data.model.CctvActivationState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun MainViewModel.runActivateCctvDevice(deviceIp: String, deviceMac: String, password: String) {
    viewModelScope.launch {
        try {
            Log.i("MainViewModel", "🚨🚨🚨 VIEWMODEL: ROZPOCZYNAM AKTYWACJĘ $deviceIp 🚨🚨🚨")

            Log.d("MainViewModel", "🔐 Rozpoczynam aktywację urządzenia $deviceIp (MAC: $deviceMac)")

            // Set before the call, so observers see the in-progress state for as long as
            // activateDevice takes.
            _activationState.value = CctvActivationState.Activating
            cctvActivator.activateDevice(deviceIp, deviceMac, password)
            // Reached only if activateDevice returns without throwing. Any exception skips this
            // line, the delay and the rescan.
            _activationState.value = CctvActivationState.Success("Urządzenie zostało aktywowane pomyślnie")

            Log.d("MainViewModel", "✅ Aktywacja udana")
            Log.i("MainViewModel", "🎉🎉🎉 VIEWMODEL: AKTYWACJA ZAKOŃCZONA SUKCESEM! 🎉🎉🎉")

            // Odczekaj przed ponownym skanowaniem
            Log.i("MainViewModel", "⏱️ Czekam 5 sekund na przetworzenie aktywacji przez urządzenie...")
            // delay suspends the coroutine instead of blocking the main thread.
            delay(5000)

            Log.i("MainViewModel", "🔄 Ponowne skanowanie po aktywacji...")
            scanCctvDevices()

        } catch (e: Exception) {
            Log.e("MainViewModel", "❌ Błąd aktywacji: ${e.message}", e)
            // e.message can be null, so a fixed Polish fallback text is used.
            _activationState.value = CctvActivationState.Error(e.message ?: "Nieznany błąd podczas aktywacji")
        }
    }
}
