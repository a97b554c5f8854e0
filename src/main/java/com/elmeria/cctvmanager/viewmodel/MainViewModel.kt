package com.elmeria.cctvmanager.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elmeria.cctvmanager.data.model.CctvRestartState
import com.elmeria.cctvmanager.data.protocol.CctvHttpClient
import kotlinx.coroutines.launch

class MainViewModel : ViewModel() {
    fun rebootDevice(
        deviceIp: String,
        webPort: Int,
        username: String,
        password: String
    ) {
        // Runs in viewModelScope, so the request is cancelled when this ViewModel is cleared.
        viewModelScope.launch {
            try {
                Log.d("MainViewModel", "🔄 Rozpoczynam restart urządzenia $deviceIp:$webPort")

                // Set before the request so observers see Restarting while it runs; both the
                // result branch and the catch block then replace it.
                _restartState.value = CctvRestartState.Restarting

                val (success, message) = cctvHttpClient.rebootDevice(
                    ipAddress = deviceIp,
                    webPort = webPort,
                    username = username,
                    password = password
                )

                if (success) {
                    _restartState.value = CctvRestartState.Success(message)
                    Log.d("MainViewModel", "✅ Restart zakończony sukcesem")
                } else {
                    _restartState.value = CctvRestartState.Error(message)
                    Log.e("MainViewModel", "❌ Restart nieudany: $message")
                }

            } catch (e: Exception) {
                Log.e("MainViewModel", "❌ Błąd restartu: ${e.message}", e)
                // A null exception message falls back to a fixed text, so Error always gets a
                // string.
                _restartState.value = CctvRestartState.Error(
                    e.message ?: "Nieznany błąd"
                )
            }
        }
    }
}
