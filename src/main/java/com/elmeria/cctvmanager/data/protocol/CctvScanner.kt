package com.elmeria.cctvmanager.data.protocol

import android.util.Log
import com.elmeria.cctvmanager.data.model.CctvDevice
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.SocketTimeoutException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Scanner for discovering CCTV devices on the local network by sending UDP
 * broadcast packets to port 5000 and listening for responses on port 5001.
 *
 * Implements the Aszeno V3 search protocol.
 */
@Singleton
class CctvScanner @Inject constructor() {

    companion object {
        private const val TAG = "CctvScanner"
        private const val ASZENO_QUERY_PORT = 5000
        private const val ASZENO_LISTEN_PORT = 5001
        private const val BROADCAST_ADDRESS = "255.255.255.255"
        private const val HEADER_V3 = "ASZENO.SEARCH.V3"
        private const val SOCKET_TIMEOUT = 500  // 500ms
        private const val SCAN_DURATION = 6000L  // 6 sekund - czas nasłuchiwania odpowiedzi
        private const val RESEND_INTERVAL = 1500L // Ponawiaj wysyłanie co 1.5s

        /**
         * Where search queries go: the broadcast address, unless the system property
         * cctv.search.address names another (tests point it at this machine).
         */
        internal fun searchAddress(): String = System.getProperty("cctv.search.address", BROADCAST_ADDRESS)
    }

    /**
     * Scans the network for CCTV devices by sending broadcast V3 requests and collecting responses.
     * Wysyła tylko zapytania V3,
     * potem nasłuchuje odpowiedzi przez zdefiniowany czas skanowania.
     *
     * Returns a list of discovered CctvDevice instances.
     */
    suspend fun searchDevices(): List<CctvDevice> = withContext(Dispatchers.IO) {
        Log.d(TAG, "🔍 Rozpoczynam skanowanie CCTV (wg dokumentacji ASZENO)...")
        
        val foundDevices = mutableMapOf<String, CctvDevice>()
        var socket: DatagramSocket? = null

        try {
            // Utwórz socket bindowany do portu 5001 (reuseAddress działa tylko ustawiony przed bind)
            socket = DatagramSocket(null)
            socket.reuseAddress = true
            socket.bind(InetSocketAddress(ASZENO_LISTEN_PORT))
            socket.broadcast = true
            socket.soTimeout = SOCKET_TIMEOUT
            
            Log.d(TAG, "✅ Socket utworzony na porcie ${socket.localPort}")

            // Startuj: wyślij 3x zapytania V3
            sendSearchRequests(socket, 3)

            // Nasłuchuj odpowiedzi przez całe SCAN_DURATION
            Log.d(TAG, "👂 Nasłuchuję odpowiedzi przez ${SCAN_DURATION/1000}s...")
            val startTime = System.currentTimeMillis()
            var lastSend = startTime
            var packetCount = 0

            // The 500 ms receive timeout lets this check run even when no packets arrive. A scan
            // can overrun SCAN_DURATION by about one timeout plus a resend.
            while (System.currentTimeMillis() - startTime < SCAN_DURATION) {
                try {
                    val buffer = ByteArray(2048)
                    val packet = DatagramPacket(buffer, buffer.size)
                    socket.receive(packet)
                    packetCount++

                    val ipAddress = packet.address.hostAddress ?: continue
                    Log.d(TAG, "📨 Otrzymano pakiet #$packetCount z $ipAddress (${packet.length} bajtów)")

                    // Parsuj odpowiedź ASZENO
                    val discoveredDevice = parseSearchResponse(packet)
                    if (discoveredDevice != null) {
                        // Scal flagi z poprzednim wpisem dla tego samego MAC
                        val macKey = discoveredDevice.mac.lowercase()
                        val lastSeen = System.currentTimeMillis()
                        val existing = foundDevices[macKey]
                        // Flags are OR-ed with the earlier entry, so a later reply without a flag
                        // never clears one already seen. Repeated replies from resends replace the
                        // entry under one key.
                        val mergedIsActive = discoveredDevice.isActive || (existing?.isActive == true)
                        val mergedActivationSupported = discoveredDevice.activationSupported || (existing?.activationSupported == true)
                        foundDevices[macKey] = discoveredDevice.copy(
                            isActive = mergedIsActive,
                            activationSupported = mergedActivationSupported,
                            lastSeen = lastSeen
                        )
                        Log.i(TAG, "✅ ${if (foundDevices.size == 1) "Znaleziono" else "Zaktualizowano"} urządzenie: ${discoveredDevice.ip} (${discoveredDevice.mac})")
                    }

                } catch (e: SocketTimeoutException) {
                    // Co 1.5 sekundy ponawiaj wysyłanie zapytań
                    val now = System.currentTimeMillis()
                    // Resends happen only after a receive timeout. While replies keep arriving
                    // less than 500 ms apart, no query is resent.
                    if (now - lastSend >= RESEND_INTERVAL) {
                        Log.d(TAG, "🔄 Ponawiam wysyłanie zapytań (${(now - startTime)/1000}s)...")
                        sendSearchRequests(socket, 2)
                        lastSend = now
                    }
                    continue
                } catch (e: Exception) {
                    Log.w(TAG, "⚠️ Błąd odbierania pakietu: ${e.message}")
                    continue
                }
            }

            Log.i(TAG, "🔍 Zakończono skanowanie: pakiety=$packetCount, urządzenia=${foundDevices.size}")
            
            val result = foundDevices.values.toList()
            // Warns only when nothing at all arrived. Packets that all failed parsing do not
            // trigger this.
            if (result.isEmpty() && packetCount == 0) {
                Log.w(TAG, "⚠️ NIE OTRZYMANO ŻADNYCH ODPOWIEDZI!")
                Log.w(TAG, "   Sprawdź: sieć, zasilanie urządzeń, firewall port 5001, uprawnienia lokalizacji.")
            }
            
            result

        } catch (e: Exception) {
            Log.e(TAG, "❌ KRYTYCZNY BŁĄD podczas skanowania CCTV: ${e.message}", e)
            // Rethrown after logging. The finally block still closes the socket, so port 5001 is
            // freed for the next scan.
            throw e
        } finally {
            socket?.close()
            Log.d(TAG, "🔒 Socket zamknięty")
        }
    }

    /**
     * Sends UDP broadcast packets with ASZENO protocol header.
     * Wysyła tylko V3 requests.
     */
    private fun sendSearchRequests(socket: DatagramSocket, count: Int = 3) {
        try {
            Log.d(TAG, "📤 Wysyłam $count zapytań broadcast V3...")
            
            val broadcastAddress = InetAddress.getByName(searchAddress())
            val v3Data = HEADER_V3.toByteArray(Charsets.UTF_8)

            repeat(count) { iteration ->
                // Wysyłaj tylko V3
                val packetV3 = DatagramPacket(v3Data, v3Data.size, broadcastAddress, ASZENO_QUERY_PORT)
                socket.send(packetV3)
                Log.d(TAG, "📡 ✅ Wysłano V3 #${iteration + 1}: $HEADER_V3 → ${searchAddress()}:$ASZENO_QUERY_PORT")
                // Blocks the IO thread. Three sends take at least 300 ms.
                Thread.sleep(100)  // 100ms między powtórzeniami
            }
        } catch (e: Exception) {
            // Send failures are swallowed, so a failed resend never aborts the listening loop.
            Log.e(TAG, "❌ Błąd wysyłania zapytań: ${e.message}", e)
        }
    }

    /**
     * Parses ASZENO protocol response packet into a CctvDevice.
     */
    private fun parseSearchResponse(responsePacket: DatagramPacket): CctvDevice? {
        return try {
            // Trims the reused 2048-byte buffer to the bytes actually received, so data.size is
            // the packet length and the bounds checks in the read helpers apply to it.
            val data = responsePacket.data.copyOf(responsePacket.length)
            val fromAddress = responsePacket.address.hostAddress ?: return null

            // Check minimum packet size (56 bytes, start of product info)
            if (data.size < 56) {
                Log.w(TAG, "⚠️ Pakiet za mały: ${data.size} bajtów")
                return null
            }

            // Verify header (first 16 bytes) is ASZENO.SEARCH.V3
            val header = String(data.copyOfRange(0, 16), Charsets.UTF_8).trimEnd('\u0000')
            
            if (header != HEADER_V3) {
                Log.d(TAG, "↩️ Otrzymano inny nagłówek ($header), pomijam")
                return null
            }

            // ===== Parse Structured V3 Response (ProductResult at 56, NetResult at 152) =====
            
            // 1. Device Type (offset 140, len 16)
            val deviceTypeString = readString(data, 140, 16).trim()
            
            // 2. MAC Address (offset 56 + 90 = 146, 6 bytes)
            val mac = data.sliceArray(146..151).joinToString(":") { "%02x".format(it) }
            
            // 3. Network Info (offset 56 + 96 = 152)
            val ip = readIpLe(data, 152 + 4)
            val effectiveIp = if (ip == "0.0.0.0") fromAddress else ip
            val subnet = readIpLe(data, 152 + 8)
            val gateway = readIpLe(data, 152 + 12)
            val tcpPort = readUShortLe(data, 152 + 24)
            val udpPort = readUShortLe(data, 152 + 26)
            val webPort = readUShortLe(data, 152 + 28)
            // Offsets 182 and 183 are 152 + 30 and 152 + 31, right after the web port.
            val netAbilityMask = readUByte(data, 182)
            val dhcpEnabled = readUByte(data, 183) != 0

            // 4. Detail Info (DetailInfo starts after the 40-byte NetResult)
            // Offset = 152 + 40 = 192
            // ReleaseDate is at 192 + 192 = 384
            var releaseDate = readString(data, 192 + 192, 32).trim()
            // Keep only the first space-separated token
            releaseDate = releaseDate.split(" ").firstOrNull()?.trim() ?: releaseDate

            // modelName is at 448, 20 bytes
            val modelName = readString(data, 448, 20).trim()

            // Activation flags at 480, active type at 529
            val enableFlag = readUIntLe(data, 480)
            val activeType = readUByte(data, 529)
            
            // Bit 0 means activation is supported and bit 1 means active. For example, enableFlag
            // 3 sets both and 2 sets only isActive.
            val activationSupported = (enableFlag and 1L) == 1L
            val isActive = (enableFlag and 2L) == 2L

            // ===== Map to CctvDevice =====
            CctvDevice(
                effectiveIp,
                mac,
                if (deviceTypeString.contains("DVR", ignoreCase = true)) "DVR" else "CCTV Camera",
                releaseDate.ifEmpty { "Unknown" },
                isActive,
                activationSupported,
                effectiveIp,
                gateway,
                subnet,
                if (modelName.isNotEmpty()) modelName else "ELMERIA $deviceTypeString",
                "",
                tcpPort = tcpPort,
                udpPort = udpPort,
                webPort = webPort,
                abilityMask = netAbilityMask,
                activeMask = enableFlag.toInt(),
                activeType = activeType,
                lastSeen = System.currentTimeMillis()
            )
        } catch (e: Exception) {
            Log.e(TAG, "❌ Błąd parsowania odpowiedzi: ${e.message}", e)
            null
        }
    }

    private fun readString(data: ByteArray, offset: Int, maxLength: Int): String {
        // An out-of-range field gives an empty string instead of throwing, so a packet of at least
        // 56 bytes but shorter than a field still parses. For example, at 200 bytes the release
        // date becomes "Unknown" and the model falls back to "ELMERIA <type>".
        if (offset + maxLength > data.size) return ""
        val slice = data.copyOfRange(offset, offset + maxLength)
        // Stops at the first NUL. A field with no NUL uses all maxLength bytes.
        val nullTerminator = slice.indexOf(0)
        val content = if (nullTerminator >= 0) slice.copyOf(nullTerminator) else slice
        return String(content, Charsets.UTF_8)
    }

    private fun readIpLe(data: ByteArray, offset: Int): String {
        val value = readUIntLe(data, offset)
        return "${(value and 0xFF).toInt()}.${((value shr 8) and 0xFF).toInt()}." +
               "${((value shr 16) and 0xFF).toInt()}.${((value shr 24) and 0xFF).toInt()}"
    }

    private fun readUIntLe(data: ByteArray, offset: Int): Long {
        // Reads four bytes least significant first and returns 0 when fewer than four remain.
        // Bytes 01 02 00 00 give 0x0201 = 513.
        if (offset + 4 > data.size) return 0L
        return (data[offset].toLong() and 0xFF) or
               ((data[offset + 1].toLong() and 0xFF) shl 8) or
               ((data[offset + 2].toLong() and 0xFF) shl 16) or
               ((data[offset + 3].toLong() and 0xFF) shl 24)
    }

    private fun readUShortLe(data: ByteArray, offset: Int): Int {
        if (offset + 2 > data.size) return 0
        return (data[offset].toInt() and 0xFF) or
               ((data[offset + 1].toInt() and 0xFF) shl 8)
    }

    private fun readUByte(data: ByteArray, offset: Int): Int {
        return if (offset < data.size) data[offset].toInt() and 0xFF else 0
    }
}
