/*
 * Keeps the state shown to the user while the app scans the local network for CCTV devices and
 * videodomofon devices and runs management operations on the CCTV devices. Each kind of operation
 * has a mutable flow that only this module writes and a read-only StateFlow for observers. Public
 * methods launch a coroutine in viewModelScope, publish a progress state, call an injected
 * protocol component, and end in Success or Error; the reset methods put a flow back to Idle. A
 * CCTV scan replaces the device list and prunes the set of lowercase MACs that bulk activation
 * reads. Several operations are handed to run* extension functions that write the internal flows,
 * and building the ViewModel starts both scans.
 */
package com.elmeria.cctvmanager.viewmodel

import android.util.Log
import com.elmeria.cctvmanager.data.protocol.rebootDevice
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elmeria.cctvmanager.data.model.CctvActivationState
import com.elmeria.cctvmanager.data.model.CctvBulkActivationState
import com.elmeria.cctvmanager.data.model.CctvChangePasswordState
import com.elmeria.cctvmanager.data.model.CctvDevice
import com.elmeria.cctvmanager.data.model.CctvFactoryResetState
import com.elmeria.cctvmanager.data.model.CctvIpChangeState
import com.elmeria.cctvmanager.data.model.CctvRestartState
import com.elmeria.cctvmanager.data.model.CctvScanState
import com.elmeria.cctvmanager.data.model.VideodomofonDevice
import com.elmeria.cctvmanager.data.model.VideodomofonScanState
import com.elmeria.cctvmanager.data.protocol.CctvActivator
import com.elmeria.cctvmanager.data.protocol.CctvHttpClient
import com.elmeria.cctvmanager.data.protocol.CctvIpChanger
import com.elmeria.cctvmanager.data.protocol.CctvScanner
import com.elmeria.cctvmanager.data.protocol.NetworkDiagnostics
import com.elmeria.cctvmanager.data.protocol.VideodomofonScanner
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Hilt supplies the dependencies through the constructor; the activator, IP changer and HTTP
 * client are internal rather than private, so extension functions outside the class body, such as
 * runRebootDevice, can call them.
 */
@HiltViewModel
class MainViewModel @Inject constructor(
    private val cctvScanner: CctvScanner,
    internal val cctvActivator: CctvActivator,
    internal val cctvIpChanger: CctvIpChanger,
    internal val cctvHttpClient: CctvHttpClient,
    private val videodomofonScanner: VideodomofonScanner,
    private val networkDiagnostics: NetworkDiagnostics
) : ViewModel() {
    
    companion object {
        /**
         * Log tag for the class body; runRebootDevice logs under the same text written as a
         * literal rather than through this constant.
         */
        internal const val TAG = "MainViewModel"
    }
    
    // ============================================================================
    // CCTV STATE
    // ============================================================================
    
    private val _cctvScanState = MutableStateFlow<CctvScanState>(CctvScanState.Idle)
    /**
     * Starts at Idle, moves to Scanning while diagnostics and discovery run, then holds Success
     * with the found list or Error with a message that the user sees.
     */
    val cctvScanState: StateFlow<CctvScanState> = _cctvScanState.asStateFlow()
    
    // ============================================================================
    // VIDEODOMOFON STATE
    // ============================================================================
    
    private val _videodomofonScanState = MutableStateFlow<VideodomofonScanState>(VideodomofonScanState.Idle)
    val videodomofonScanState: StateFlow<VideodomofonScanState> = _videodomofonScanState.asStateFlow()
    
    // ============================================================================
    // ACTIVATION STATE
    // ============================================================================
    
    internal val _activationState = MutableStateFlow<CctvActivationState>(CctvActivationState.Idle)
    /**
     * The backing flow is internal so that extension functions in the module can write it, while
     * observers get only this read-only view; the IP change, restart, factory reset and password
     * flows below follow the same pattern.
     */
    val activationState: StateFlow<CctvActivationState> = _activationState.asStateFlow()

    /**
     * Written only by activateSelectedDevices and resetBulkActivationState: Processing carries
     * processed/total and the IP being handled, then the run ends in Success with a count and
     * per-device error lines, or in Error.
     */
    private val _bulkActivationState = MutableStateFlow<CctvBulkActivationState>(CctvBulkActivationState.Idle)
    val bulkActivationState: StateFlow<CctvBulkActivationState> = _bulkActivationState.asStateFlow()
    
    // ============================================================================
    // IP CHANGE STATE
    // ============================================================================
    
    internal val _ipChangeState = MutableStateFlow<CctvIpChangeState>(CctvIpChangeState.Idle)
    val ipChangeState: StateFlow<CctvIpChangeState> = _ipChangeState.asStateFlow()
    
    // ============================================================================
    // CCTV OPERATIONS STATE
    // ============================================================================
    
    internal val _restartState = MutableStateFlow<CctvRestartState>(CctvRestartState.Idle)
    val restartState: StateFlow<CctvRestartState> = _restartState.asStateFlow()
    
    internal val _factoryResetState = MutableStateFlow<CctvFactoryResetState>(CctvFactoryResetState.Idle)
    val factoryResetState: StateFlow<CctvFactoryResetState> = _factoryResetState.asStateFlow()
    
    internal val _changePasswordState = MutableStateFlow<CctvChangePasswordState>(CctvChangePasswordState.Idle)
    val changePasswordState: StateFlow<CctvChangePasswordState> = _changePasswordState.asStateFlow()
    
    // ============================================================================
    // DEVICE LISTS
    // ============================================================================
    
    private val _cctvDevices = MutableStateFlow<List<CctvDevice>>(emptyList())
    /**
     * Replaced as a whole after each successful CCTV scan and emptied by clearCctvDevices; the
     * lookup and count helpers read its current value.
     */
    val cctvDevices: StateFlow<List<CctvDevice>> = _cctvDevices.asStateFlow()
    
    /**
     * Every entry is stored lowercase, so checks against device.mac.lowercase() match however the
     * scanner cased the MAC; each scan drops entries whose device is no longer in the list.
     */
    private val _activationSelection = MutableStateFlow<Set<String>>(emptySet())
    val activationSelection: StateFlow<Set<String>> = _activationSelection.asStateFlow()
    
    private val _videodomofonDevices = MutableStateFlow<List<VideodomofonDevice>>(emptyList())
    val videodomofonDevices: StateFlow<List<VideodomofonDevice>> = _videodomofonDevices.asStateFlow()
    
    /**
     * Null when nothing is chosen; clearCctvDevices clears it, but a rescan leaves it alone, so it
     * can still hold a device missing from the newest list.
     */
    private val _selectedCctvDevice = MutableStateFlow<CctvDevice?>(null)
    val selectedCctvDevice: StateFlow<CctvDevice?> = _selectedCctvDevice.asStateFlow()
    
    private val _selectedVideodomofonDevice = MutableStateFlow<VideodomofonDevice?>(null)
    val selectedVideodomofonDevice: StateFlow<VideodomofonDevice?> = _selectedVideodomofonDevice.asStateFlow()
    
    // ============================================================================
    // CCTV OPERATIONS
    // ============================================================================
    
    /**
     * Skanuje sieć w poszukiwaniu urządzeń CCTV
     */
    fun scanCctvDevices() {
        // The coroutine belongs to viewModelScope and ends when the ViewModel is cleared; this
        // function returns as soon as the coroutine first suspends, not when the scan finishes.
        viewModelScope.launch {
            try {
                Log.d(TAG, "🔍 Rozpoczynam skanowanie urządzeń CCTV...")
                _cctvScanState.value = CctvScanState.Scanning
                
                // Diagnostyka sieci przed skanowaniem
                Log.i(TAG, "🔧 Uruchamiam diagnostykę sieci...")
                // Diagnostics run before discovery, so a missing Wi-Fi link or local address fails
                // at once with a readable reason instead of a scan that quietly finds nothing; the
                // report is only logged.
                val diagnosticResult = networkDiagnostics.performFullDiagnostics()
                Log.i(TAG, networkDiagnostics.generateReport(diagnosticResult))
                
                // Sprawdź czy są problemy krytyczne
                if (!diagnosticResult.isWifiConnected) {
                    // The catch below turns the exception message into the Error state, so this
                    // text and the one below reach the user as written.
                    throw Exception("Brak połączenia Wi-Fi! Połącz się z siecią Wi-Fi i spróbuj ponownie.")
                }
                
                if (diagnosticResult.localAddresses.isEmpty()) {
                    throw Exception("Brak adresu IP! Sprawdź połączenie Wi-Fi.")
                }
                
                Log.i(TAG, "✅ Diagnostyka OK - rozpoczynam skanowanie...")
                
                val devices = cctvScanner.searchDevices()
                _cctvDevices.value = devices
                // Keeps only selected MACs that are still present. Example: with {a, b} selected
                // and a scan that finds only a, the selection becomes {a}, so bulk activation
                // cannot target a device that has gone.
                val availableMacs = devices.map { it.mac.lowercase() }.toSet()
                _activationSelection.update { selection ->
                    selection.filterTo(mutableSetOf()) { it in availableMacs }
                }
                // Success is published after the list and the selection change, so anyone reacting
                // to it reads matching device data.
                _cctvScanState.value = CctvScanState.Success(devices)
                Log.d(TAG, "✅ Skanowanie zakończone. Znaleziono ${devices.size} urządzeń CCTV")
                
            } catch (e: Exception) {
                Log.e(TAG, "❌ Błąd skanowania CCTV: ${e.message}", e)
                // The fallback text covers exceptions that have a null message.
                _cctvScanState.value = CctvScanState.Error(
                    e.message ?: "Nieznany błąd podczas skanowania"
                )
            }
        }
    }
    
    /**
     * Skanuje sieć w poszukiwaniu wideodomofonów
     */
    fun scanVideodomofonDevices() {
        // Unlike the CCTV scan, no network diagnostics run first, and the activation selection is
        // not touched.
        viewModelScope.launch {
            try {
                Log.d(TAG, "🔍 Rozpoczynam skanowanie wideodomofonów...")
                _videodomofonScanState.value = VideodomofonScanState.Scanning
                
                val devices = videodomofonScanner.searchDevices()
                _videodomofonDevices.value = devices
                _videodomofonScanState.value = VideodomofonScanState.Success(devices)
                Log.d(TAG, "✅ Skanowanie zakończone. Znaleziono ${devices.size} wideodomofonów")
                
            } catch (e: Exception) {
                Log.e(TAG, "❌ Błąd skanowania wideodomofonów: ${e.message}", e)
                _videodomofonScanState.value = VideodomofonScanState.Error(
                    e.message ?: "Nieznany błąd podczas skanowania"
                )
            }
        }
    }
    
    /**
     * Aktywuje urządzenie CCTV
     */
    fun activateCctvDevice(deviceIp: String, deviceMac: String, password: String) {
        // Only launches; the activation steps and any state they publish live in
        // runActivateCctvDevice.
        viewModelScope.launch {
            runActivateCctvDevice(deviceIp, deviceMac, password)
        }
    }

    fun setDeviceActivationSelection(mac: String, selected: Boolean) {
        // The lookup ignores case, while the key stored below is lowercased, so the set holds one
        // form of each MAC.
        val device = getCctvDeviceByMac(mac)
        // Unknown MACs, devices without activation support and already active devices are ignored;
        // the early return stops deselection as well, so a device that was selected and later
        // became active can only leave the set through a rescan or a clear.
        if (device == null || !device.activationSupported || device.isActive) {
            return
        }

        val normalizedMac = mac.lowercase()
        // update applies the change to the latest set; adding a MAC that is already there or
        // removing one that is absent leaves the set unchanged.
        _activationSelection.update { current ->
            if (selected) current + normalizedMac else current - normalizedMac
        }
    }

    fun clearActivationSelection() {
        _activationSelection.value = emptySet()
    }

    fun resetBulkActivationState() {
        _bulkActivationState.value = CctvBulkActivationState.Idle
    }

    fun activateSelectedDevices(password: String) {
        viewModelScope.launch {
            try {
                // Reads the list and the selection once, so edits made while the run is in
                // progress do not change which devices are processed.
                val inactiveDevices = _cctvDevices.value.filter { device ->
                    device.mac.lowercase() in _activationSelection.value &&
                        !device.isActive &&
                        device.activationSupported
                }

                // Nothing eligible, meaning an empty selection or only active or unsupported
                // devices selected, ends at once in Error with no delay and no rescan.
                if (inactiveDevices.isEmpty()) {
                    _bulkActivationState.value = CctvBulkActivationState.Error(
                        "Brak zaznaczonych urządzeń wymagających aktywacji"
                    )
                    return@launch
                }

                Log.i(TAG, "🚀 Rozpoczynam zbiorczą aktywację ${inactiveDevices.size} urządzeń")
                // Processing(0, total, null) lets the UI show progress before the first device
                // starts.
                _bulkActivationState.value = CctvBulkActivationState.Processing(
                    processed = 0,
                    total = inactiveDevices.size,
                    currentIp = null
                )

                val errors = mutableListOf<String>()

                // processed = index + 1 is published before the call, so the count includes the
                // device now being activated: with 3 devices, the first step shows 1/3 and that
                // device's IP.
                inactiveDevices.forEachIndexed { index, device ->
                    val processed = index + 1
                    _bulkActivationState.value = CctvBulkActivationState.Processing(
                        processed = processed,
                        total = inactiveDevices.size,
                        currentIp = device.ip
                    )

                    // Each failure is caught for its own device and recorded as "ip (mac) -
                    // message", so one failing device does not stop the rest of the loop.
                    try {
                        Log.d(
                            TAG,
                            "🔐 Aktywuję ${device.ip} (${device.mac}) [$processed/${inactiveDevices.size}]"
                        )
                        cctvActivator.activateDevice(device.ip, device.mac, password)
                        Log.d(TAG, "✅ Aktywacja zakończona dla ${device.ip}")
                    } catch (e: Exception) {
                        val message = e.message ?: "Nieznany błąd"
                        errors += "${device.ip} (${device.mac}) - $message"
                        Log.e(TAG, "❌ Błąd aktywacji ${device.ip}: $message", e)
                    }
                }

                Log.i(TAG, "⏱️ Czekam 5 sekund na stabilizację po zbiorczej aktywacji...")
                // Gives activated devices five seconds before rediscovery; the final Success waits
                // for this delay.
                delay(5000)

                // scanCctvDevices starts its own coroutine and returns when that coroutine first
                // suspends, so the Success below can appear while the rescan is still running; the
                // rescan also prunes the selection.
                scanCctvDevices()

                // Example: 5 eligible devices with 2 failures give activated = 3, and errors keeps
                // the 2 messages.
                val activated = inactiveDevices.size - errors.size
                _bulkActivationState.value = CctvBulkActivationState.Success(
                    activated = activated,
                    errors = errors
                )
                // The selection is cleared only after a completed run; on either Error path it is
                // kept.
                clearActivationSelection()
            } catch (e: Exception) {
                Log.e(TAG, "❌ Krytyczny błąd zbiorczej aktywacji: ${e.message}", e)
                _bulkActivationState.value = CctvBulkActivationState.Error(
                    message = e.message ?: "Nieznany błąd podczas zbiorczej aktywacji"
                )
            }
        }
    }
    
    /**
     * Zmienia adres IP urządzenia CCTV
     */
    fun changeCctvIpAddress(
        deviceMac: String,
        currentIp: String = "", // Obecny adres IP urządzenia
        username: String,
        password: String,
        newIp: String,
        subnetMask: String,
        gateway: String,
        dns1: String = "",
        dns2: String = "8.8.8.8"
    ) {
        viewModelScope.launch {
            runChangeCctvIpAddress(
                deviceMac = deviceMac,
                newIp = newIp,
                username = username,
                password = password,
                subnetMask = subnetMask,
                gateway = gateway,
                dns1 = dns1,
                dns2 = dns2,
                currentIp = currentIp
            )
        }
    }
    
    /**
     * Zwiększa adres IP o podaną liczbę
     */
    internal fun incrementIpAddress(ip: String, increment: Int): String {
        // mapNotNull drops parts that are not numbers, so any input that does not yield exactly
        // four numbers is returned unchanged, for example "10.0.1".
        val parts = ip.split(".").mapNotNull { it.toIntOrNull() }
        if (parts.size != 4) return ip
        
        // Packs the octets into one Long, most significant first; a Long keeps addresses at 2^31
        // and above positive.
        var ipNum = (parts[0].toLong() shl 24) + 
                    (parts[1].toLong() shl 16) + 
                    (parts[2].toLong() shl 8) + 
                    parts[3].toLong()
        
        ipNum += increment
        
        return "${ipNum / 16777216 % 256}.${ipNum / 65536 % 256}.${ipNum / 256 % 256}.${ipNum % 256}"
    }
    
    /**
     * Wybiera urządzenie CCTV
     */
    fun selectCctvDevice(device: CctvDevice?) {
        _selectedCctvDevice.value = device
        Log.d(TAG, "📌 Wybrano urządzenie CCTV: ${device?.ip ?: "none"}")
    }
    
    /**
     * Wybiera urządzenie wideodomofonu
     */
    fun selectVideodomofonDevice(device: VideodomofonDevice?) {
        _selectedVideodomofonDevice.value = device
        Log.d(TAG, "📌 Wybrano wideodomofon: ${device?.ip ?: "none"}")
    }
    
    // ============================================================================
    // RESET FUNCTIONS
    // ============================================================================
    
    fun resetCctvScanState() {
        // Only the scan state goes back to Idle; the device list and the selection stay as the
        // last scan left them.
        _cctvScanState.value = CctvScanState.Idle
    }
    
    fun resetVideodomofonScanState() {
        _videodomofonScanState.value = VideodomofonScanState.Idle
    }
    
    fun resetActivationState() {
        _activationState.value = CctvActivationState.Idle
    }
    
    fun resetIpChangeState() {
        _ipChangeState.value = CctvIpChangeState.Idle
    }
    
    // ============================================================================
    // DEVICE OPERATIONS
    // ============================================================================
    
    /**
     * Wykonuje restart urządzenia CCTV
     */
    fun rebootDevice(deviceIp: String, webPort: Int, username: String, password: String) {
        // Only launches; the request and the restartState updates live in runRebootDevice.
        viewModelScope.launch {
            runRebootDevice(deviceIp, webPort, username, password)
        }
    }
    
    /**
     * Resetuje stan restartu
     */
    fun resetRestartState() {
        _restartState.value = CctvRestartState.Idle
    }
    
    // ============================================================================
    // FACTORY RESET
    // ============================================================================
    
    /**
     * Przywraca ustawienia fabryczne urządzenia CCTV
     */
    fun factoryReset(deviceIp: String, webPort: Int, username: String, password: String) {
        // Only launches; the reset request and its state updates live in runFactoryReset.
        viewModelScope.launch {
            runFactoryReset(deviceIp, webPort, username, password)
        }
    }
    
    /**
     * Resetuje stan factory reset
     */
    fun resetFactoryResetState() {
        _factoryResetState.value = CctvFactoryResetState.Idle
    }
    
    // ============================================================================
    // CHANGE PASSWORD
    // ============================================================================
    
    /**
     * Zmiana hasła urządzenia CCTV
     */
    fun changePassword(
        deviceIp: String,
        webPort: Int,
        username: String,
        currentPassword: String,
        newPassword: String
    ) {
        // Only launches; the old and new passwords go on unchanged to runChangePassword.
        viewModelScope.launch {
            runChangePassword(deviceIp, webPort, username, currentPassword, newPassword)
        }
    }
    
    /**
     * Resetuje stan zmiany hasła
     */
    fun resetChangePasswordState() {
        _changePasswordState.value = CctvChangePasswordState.Idle
    }
    
    // ============================================================================
    // URUCHOMIENIE - AUTOMATYCZNE SKANOWANIE PRZY STARCIE
    // ============================================================================
    
    init {
        // Automatycznie skanuj urządzenia przy utworzeniu ViewModelu
        Log.d(TAG, "🚀 MainViewModel init - automatyczne skanowanie urządzeń")
        // The init block must stay below every flow declaration, because Kotlin runs initializers
        // in source order and a viewModelScope launch can start running at once and write these
        // flows; the two scans then run side by side, each with its own state.
        scanCctvDevices()
        scanVideodomofonDevices()
    }
    
    // ============================================================================
    // CLEANUP FUNCTIONS
    // ============================================================================
    
    /**
     * Czyści listę urządzeń CCTV
     */
    fun clearCctvDevices() {
        // Also clears the selected device and the activation selection so neither refers to a
        // removed entry, then puts the scan state back to Idle.
        _cctvDevices.value = emptyList()
        _selectedCctvDevice.value = null
        clearActivationSelection()
        _cctvScanState.value = CctvScanState.Idle
        Log.d(TAG, "🗑️ Wyczyszczono listę urządzeń CCTV")
    }
    
    /**
     * Czyści listę wideodomofonów
     */
    fun clearVideodomofonDevices() {
        _videodomofonDevices.value = emptyList()
        _selectedVideodomofonDevice.value = null
        _videodomofonScanState.value = VideodomofonScanState.Idle
        Log.d(TAG, "🗑️ Wyczyszczono listę wideodomofonów")
    }
    
    // ============================================================================
    // HELPER FUNCTIONS
    // ============================================================================
    
    /**
     * Zwraca liczbę aktywnych urządzeń CCTV
     */
    fun getActiveCctvDevicesCount(): Int {
        // Counts the current list; gives 0 before any scan has succeeded or after
        // clearCctvDevices.
        return _cctvDevices.value.count { it.isActive }
    }
    
    /**
     * Zwraca liczbę nieaktywnych urządzeń CCTV
     */
    fun getInactiveCctvDevicesCount(): Int {
        return _cctvDevices.value.count { !it.isActive }
    }

    fun getCctvDeviceByMac(mac: String): CctvDevice? {
        // Compares MACs without regard to case; if a scan returned the same MAC twice, the first
        // entry wins.
        return _cctvDevices.value.firstOrNull { it.mac.equals(mac, ignoreCase = true) }
    }

    fun getVideodomofonDeviceByMac(mac: String): VideodomofonDevice? {
        return _videodomofonDevices.value.firstOrNull { it.mac.equals(mac, ignoreCase = true) }
    }

    /**
     * ============================================================================
     * METODY POMOCNICZE DLA MASOWYCH OPERACJI
     * ============================================================================
     */

    fun bulkActivate(
        devices: List<CctvDevice>,
        password: String,
        onProgress: (Int, Int, String) -> Unit,
        onComplete: (Int, List<String>) -> Unit
    ) {
        // Unlike activateSelectedDevices, the bulk helpers take an explicit device list and pass
        // progress and completion callbacks on to their run* function.
        viewModelScope.launch {
            runBulkActivate(
                devices = devices,
                password = password,
                onProgress = onProgress,
                onComplete = onComplete
            )
        }
    }

    fun bulkRestart(
        devices: List<CctvDevice>,
        username: String,
        password: String,
        onProgress: (Int, Int, String) -> Unit,
        onComplete: (Int, List<String>) -> Unit
    ) {
        viewModelScope.launch {
            runBulkRestart(
                devices = devices,
                username = username,
                password = password,
                onProgress = onProgress,
                onComplete = onComplete
            )
        }
    }

    fun bulkChangeIp(
        devices: List<CctvDevice>,
        username: String,
        password: String,
        startIp: String,
        subnet: String,
        gateway: String,
        dns1: String,
        dns2: String,
        onProgress: (Int, Int, String, String) -> Unit,
        onComplete: (Int, List<String>) -> Unit
    ) {
        // onProgress here takes four arguments, where the other bulk helpers take three.
        viewModelScope.launch {
            // Device n (from 0) gets incrementIpAddress(startIp, n).
            runBulkChangeIp(
                devices = devices,
                startIp = startIp,
                subnet = subnet,
                gateway = gateway,
                dns1 = dns1,
                dns2 = dns2,
                username = username,
                password = password,
                onProgress = onProgress,
                onComplete = onComplete
            )
        }
    }

    fun bulkChangePassword(
        devices: List<CctvDevice>,
        username: String,
        currentPassword: String,
        newPassword: String,
        onProgress: (Int, Int, String) -> Unit,
        onComplete: (Int, List<String>) -> Unit
    ) {
        viewModelScope.launch {
            runBulkChangePassword(
                devices = devices,
                newPassword = newPassword,
                currentPassword = currentPassword,
                username = username,
                onProgress = onProgress,
                onComplete = onComplete
            )
        }
    }

    fun bulkFactoryReset(
        devices: List<CctvDevice>,
        username: String,
        password: String,
        onProgress: (Int, Int, String) -> Unit,
        onComplete: (Int, List<String>) -> Unit
    ) {
        viewModelScope.launch {
            runBulkFactoryReset(
                devices = devices,
                username = username,
                password = password,
                onProgress = onProgress,
                onComplete = onComplete
            )
        }
    }

}

/**
 * Restart of one device; the ViewModel's rebootDevice hands it on.
 */
internal fun MainViewModel.runRebootDevice(
    deviceIp: String,
    webPort: Int,
    username: String,
    password: String
) {
    // Starts its own coroutine in the ViewModel's scope, so the request is cancelled when the
    // ViewModel is cleared.
    viewModelScope.launch {
        // CancellationException is a subclass of Exception, so its catch has to stay above the
        // general one; in the other order, cancellation would be recorded as an Error.
        try {
            Log.d("MainViewModel", "🔄 Rozpoczynam restart urządzenia $deviceIp:$webPort")

            // Restarting is set before the request so the UI can show progress; every outcome
            // below replaces it.
            _restartState.value = CctvRestartState.Restarting

            // The client returns a success flag and a message; the same message feeds Success or
            // Error, depending on the flag.
            val (success, message) = cctvHttpClient.rebootDevice(
                deviceIp = deviceIp,
                port = webPort,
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

        } catch (e: CancellationException) {
            // Cleared while the request runs: cancel quietly, no Error state.
            throw e
        } catch (e: Exception) {
            // Any other exception ends in Error with its message, or a fallback text when the
            // message is null.
            Log.e("MainViewModel", "❌ Błąd restartu: ${e.message}", e)
            _restartState.value = CctvRestartState.Error(
                e.message ?: "Nieznany błąd"
            )
        }
    }
}
