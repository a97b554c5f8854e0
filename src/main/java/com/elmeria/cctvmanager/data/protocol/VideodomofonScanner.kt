package com.elmeria.cctvmanager.data.protocol

import android.util.Log
import com.elmeria.cctvmanager.data.model.VideodomofonDevice
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.MulticastSocket
import java.net.SocketTimeoutException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Scanner do wykrywania urządzeń wideodomofonów DNAKE w sieci
 * Protokół multicast UDP na 238.9.9.1:8400
 */
@Singleton
class VideodomofonScanner @Inject constructor() {

    /**
     * SOCKET_TIMEOUT limits each receive() call and TIMEOUT limits the whole listening window, so
     * SOCKET_TIMEOUT must stay below TIMEOUT or the loop cannot recheck its deadline.
     */
    companion object {
        private const val TAG = "VideodomofonScanner"
        private const val MULTICAST_ADDRESS = "238.9.9.1"
        private const val BROADCAST_ADDRESS = "255.255.255.255"
        private const val DNAKE_PORT = 8400
        private const val SOCKET_TIMEOUT = 1000  // 1 sekunda timeout
        private const val TIMEOUT = 5000L  // 5 sekund całkowity timeout
        
        // Typy urządzeń
        private const val TYPE_CENTER = "center"
        private const val TYPE_WALL = "wall"
        private const val TYPE_PANEL = "panel"
        private const val TYPE_PERSON = "person"
        private const val TYPE_LIFT = "lift"
        private const val TYPE_MONITOR = "monitor"
        
        // Multicast group and broadcast address, unless the system properties
        // videodomofon.multicast.address / videodomofon.broadcast.address name others (tests
        // point them at this machine).
        private fun multicastAddress(): String = System.getProperty("videodomofon.multicast.address", MULTICAST_ADDRESS)
        private fun broadcastAddress(): String = System.getProperty("videodomofon.broadcast.address", BROADCAST_ADDRESS)

        // Zapytanie search
        private const val SEARCH_REQUEST = "<?xml version=\"1.0\" ?>\n<event>\n<active>search</active>\n<type>req</type>\n</event>"
    }

    /**
     * Wyszukuje urządzenia DNAKE w sieci lokalnej
     * 
     * @return Lista znalezionych urządzeń wideodomofonowych
     */
    suspend fun searchDevices(): List<VideodomofonDevice> = withContext(Dispatchers.IO) {
        val foundDevices = mutableListOf<VideodomofonDevice>()
        // Keys are lowercased MACs, so a device answering both the broadcast and the multicast
        // query is listed once.
        val discoveredMacs = mutableSetOf<String>()  // Do filtrowania duplikatów
        
        var socket: MulticastSocket? = null
        var group: InetAddress? = null
        
        try {
            // Inicjalizuj socket multicast
            socket = MulticastSocket(DNAKE_PORT) // Nasłuchuj na tym samym porcie
            socket.reuseAddress = true
            socket.soTimeout = SOCKET_TIMEOUT
            
            // Dołącz do grupy multicast
            group = InetAddress.getByName(multicastAddress())
            socket.joinGroup(group)
            Log.d(TAG, "📡 Dołączono do grupy multicast: ${multicastAddress()}:$DNAKE_PORT")
            
            // Przygotuj zapytanie search
            val requestBytes = SEARCH_REQUEST.toByteArray(Charsets.UTF_8)
            
            Log.d(TAG, "📤 Zapytanie DNAKE:\n$SEARCH_REQUEST")
            
            // Wysyłaj zapytanie (broadcast i multicast)
            sendBroadcast(requestBytes)  // Dodaj broadcast 255.255.255.255
            
            // The query is sent from the listening socket itself, so replies to its source port
            // 8400 reach the receive loop below.
            val multicastPacket = DatagramPacket(requestBytes, requestBytes.size, group, DNAKE_PORT)
            socket.send(multicastPacket)
            Log.d(TAG, "📡 Wysłano zapytanie multicast do ${multicastAddress()}:$DNAKE_PORT")
            
            val startTime = System.currentTimeMillis()
            Log.d(TAG, "👂 Nasłuchiwanie odpowiedzi przez ${TIMEOUT / 1000}s...")
            
            // Czekaj na odpowiedzi przez określony czas
            var packetCount = 0
            // receive() can block for up to SOCKET_TIMEOUT after the last check, so the loop may
            // run about 1 s past TIMEOUT. For example, a check at 4.9 s followed by a silent
            // receive ends at 5.9 s.
            while ((System.currentTimeMillis() - startTime) < TIMEOUT) {
                try {
                    // A fresh buffer is used for each packet. Datagrams longer than 2048 bytes are
                    // cut off, so their XML may lose closing tags and fail to match.
                    val buffer = ByteArray(2048)
                    val responsePacket = DatagramPacket(buffer, buffer.size)
                    
                    socket.receive(responsePacket)
                    packetCount++
                    
                    val senderIp = responsePacket.address.hostAddress
                    if (senderIp != null) {
                        val responseString = String(responsePacket.data, 0, responsePacket.length, Charsets.UTF_8)
                        
                        Log.d(TAG, "📨 Otrzymano pakiet #$packetCount z $senderIp:\n$responseString")
                        
                        // Parsuj odpowiedź i dodaj urządzenie
                        val device = parseSearchResponse(responseString, senderIp)
                        if (device != null) {
                            // Filtruj duplikaty na podstawie MAC
                            val macKey = device.mac.lowercase()
                            if (!discoveredMacs.contains(macKey)) {
                                foundDevices.add(device)
                                discoveredMacs.add(macKey)
                                Log.i(TAG, "✅ Znaleziono wideodomofon: ${device.ip} (${device.mac}) - ${device.deviceType}")
                            }
                        }
                    }
                } catch (e: SocketTimeoutException) {
                    // Timeout - kontynuuj nasłuchiwanie
                } catch (e: Exception) {
                    // Any other receive error is logged and listening continues until the
                    // deadline, so one bad packet does not end the scan.
                    Log.w(TAG, "⚠️ Błąd odbierania pakietu: ${e.message}")
                }
            }
            
            Log.i(TAG, "🔍 Zakończono skanowanie wideodomofonów. Otrzymano $packetCount pakietów, znaleziono ${foundDevices.size} urządzeń")
            
        } catch (e: Exception) {
            // Setup failures (bind, join, send) land here. The caller then gets whatever was
            // collected, usually an empty list, and no exception.
            Log.e(TAG, "❌ Błąd podczas skanowania urządzeń DNAKE: ${e.message}", e)
        } finally {
            // Opuść grupę multicast
            try {
                // leaveGroup has its own try so that a failure there still lets close() release
                // port 8400.
                if (group != null && socket != null) {
                    socket.leaveGroup(group)
                }
            } catch (e: Exception) {
                Log.w(TAG, "⚠️ Błąd opuszczania grupy multicast: ${e.message}")
            }
            
            socket?.close()
        }
        
        return@withContext foundDevices
    }
    
    /**
     * Wysyła zapytanie broadcast
     */
    private fun sendBroadcast(requestData: ByteArray) {
        // A separate socket with SO_BROADCAST enabled is used. Failures are only logged, so the
        // multicast query is still sent afterwards.
        var broadcastSocket: DatagramSocket? = null
        try {
            broadcastSocket = DatagramSocket()
            broadcastSocket.broadcast = true
            
            val broadcastAddress = InetAddress.getByName(broadcastAddress())
            val broadcastPacket = DatagramPacket(requestData, requestData.size, broadcastAddress, DNAKE_PORT)
            broadcastSocket.send(broadcastPacket)
            
            Log.d(TAG, "📡 Wysłano zapytanie broadcast do ${broadcastAddress()}:$DNAKE_PORT")
        } catch (e: Exception) {
            Log.w(TAG, "⚠️ Błąd wysyłania broadcast: ${e.message}")
        } finally {
            broadcastSocket?.close()
        }
    }

    
    /**
     * Parsuje odpowiedź search od wideodomofonu DNAKE
     * 
     * @param xmlString Odpowiedź XML z wideodomofonu
     * @param senderIp IP wysyłającego pakietu (używane jako fallback)
     * @return VideodomofonDevice lub null jeśli parsowanie się nie powiodło
     */
    private fun parseSearchResponse(xmlString: String, senderIp: String): VideodomofonDevice? {
        return try {
            // Sprawdź czy to odpowiedź search z DNAKE
            if (!xmlString.contains("<type>ack</type>")) {
                Log.d(TAG, "↩️ Pakiet nie jest odpowiedzią DNAKE (brak type=ack), pomijam")
                return null
            }
            
            // Wyciągnij ID urządzenia
            val deviceId = extractXmlValue(xmlString, "id") ?: ""
            
            // Wyciągnij IP (domyślnie IP nadawcy)
            val deviceIp = extractXmlValue(xmlString, "ip") ?: senderIp
            
            // Wyciągnij MAC
            val rawMac = extractXmlValue(xmlString, "mac") ?: "00:00:00:00:00:00"
            
            if (deviceId.isEmpty() && rawMac == "00:00:00:00:00:00") {
                Log.w(TAG, "⚠️ Brak ID i MAC w odpowiedzi, pomijam")
                return null
            }
            
            // Mapuj typ urządzenia na podstawie ID
            val deviceTypeCode = getDeviceType(deviceId)
            val deviceTypeName = getDeviceTypeName(deviceTypeCode)
            
            // Określ czy ma kamerę
            val hasCamera = deviceTypeCode in listOf(TYPE_PANEL, TYPE_PERSON, TYPE_WALL)
            
            Log.d(TAG, "📋 Zdekodowane urządzenie DNAKE:")
            Log.d(TAG, "   ID: $deviceId")
            Log.d(TAG, "   IP: $deviceIp")
            Log.d(TAG, "   MAC: $rawMac")
            Log.d(TAG, "   Typ: $deviceTypeName (hasCamera=$hasCamera)")
            
            // Utwórz obiekt urządzenia
            VideodomofonDevice(
                ip = deviceIp,
                mac = rawMac.uppercase().replace("-", ":"),  // Normalizuj MAC (wielkie litery, dwukropki zamiast myślników)
                deviceType = deviceTypeName,
                isOnline = true,
                model = deviceTypeName,
                hasCamera = hasCamera,
                lastSeen = System.currentTimeMillis()
            )
            
        } catch (e: Exception) {
            Log.e(TAG, "❌ Błąd parsowania odpowiedzi DNAKE: ${e.message}", e)
            null
        }
    }
    
    /**
     * Wyciąga wartość z XML po tagu
     */
    private fun extractXmlValue(xml: String, tagName: String): String? {
        // [^<]* stops at the next tag, so only plain text content matches, and the first
        // occurrence wins after trimming. An empty element gives "" rather than null, so the
        // caller's ?: fallbacks do not apply to it.
        val regex = Regex("<$tagName>([^<]*)</$tagName>")
        val match = regex.find(xml)
        return match?.groupValues?.get(1)?.trim()
    }

    /**
     * Określa typ urządzenia na podstawie ID
     * @param id ID urządzenia z odpowiedzi DNAKE
     * @return kod typu urządzenia
     */
    private fun getDeviceType(id: String): String {
        // Empty, non-numeric or unmatched IDs all fall back to TYPE_MONITOR.
        if (id.isEmpty()) return TYPE_MONITOR
        
        // ID zaczynające się od "E" oznacza moduł windy
        if (id.startsWith("E", true)) {
            return TYPE_LIFT
        }
        
        val idLong = id.toLongOrNull() ?: return TYPE_MONITOR
        if (idLong > 30000) {
            // Wartość 99 na pozycji setek i tysięcy oznacza panel
            if (idLong > 10000000000) {
                return TYPE_PERSON
            } else {
                // This takes the hundreds and thousands digits: 1019901 % 10000 = 9901 and 9901 /
                // 100 = 99, giving panel. 1010101 gives 1 and falls through to monitor.
                val hundredsAndThousands = (idLong % 10000) / 100
                if (hundredsAndThousands == 99L) {
                    return TYPE_PANEL
                }
            }
        } else if (idLong > 10000) {
            // For example, 10101 / 10000 = 1 gives center and 20101 gives 2, wall. Exactly 30000
            // gives 3, monitor.
            val tenThousands = (idLong / 10000).toInt()
            return when (tenThousands) {
                1 -> TYPE_CENTER
                2 -> TYPE_WALL
                else -> TYPE_MONITOR
            }
        }
        return TYPE_MONITOR
    }
    
    /**
     * Zwraca nazwę typu urządzenia
     */
    private fun getDeviceTypeName(type: String): String {
        // getDeviceType returns only the listed codes, so the else branch covers any other string.
        return when (type) {
            TYPE_CENTER -> "Stacja ochrony"
            TYPE_PANEL -> "Stacja wielomieszkaniowa"
            TYPE_PERSON -> "Panel indywidualny"
            TYPE_LIFT -> "Moduł windy"
            TYPE_WALL -> "Stacja bramowa"
            TYPE_MONITOR -> "Monitor wewnętrzny"
            else -> "Wideodomofon"
        }
    }
}
