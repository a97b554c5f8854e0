package com.elmeria.cctvmanager.data.protocol

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Wi-Fi and network checks run before each CCTV scan.
 */
data class WifiInfoData(
    val ssid: String = "",
    val ipAddress: String = "",
    val rssi: Int = 0,
    val linkSpeedMbps: Int = 0
)

@Singleton
class NetworkDiagnostics @Inject constructor(
    @ApplicationContext private val context: Context
) {

    companion object {
        private const val SEARCH_PORT = 5000
        private const val LISTEN_PORT = 5001
    }

    fun performFullDiagnostics(): DiagnosticResult {
        val result = DiagnosticResult()
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = connectivity?.getNetworkCapabilities(connectivity.activeNetwork)
        result.isWifiConnected = capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true

        @Suppress("DEPRECATION")
        val info = context.applicationContext.getSystemService(WifiManager::class.java)?.connectionInfo
        val wifiIp = info?.ipAddress ?: 0
        // WifiInfo holds the address little-endian: the lowest byte is the first octet.
        val wifiIpText = if (wifiIp == 0) "" else
            "${wifiIp and 0xFF}.${(wifiIp shr 8) and 0xFF}.${(wifiIp shr 16) and 0xFF}.${(wifiIp shr 24) and 0xFF}"
        if (info != null) {
            @Suppress("DEPRECATION")
            result.wifiInfo = WifiInfoData(info.ssid ?: "", wifiIpText, info.rssi, info.linkSpeed)
        }

        val interfaces = NetworkInterface.getNetworkInterfaces()?.toList().orEmpty().filter { it.isUp }
        result.networkInterfaces = interfaces.map { nif ->
            "${nif.name}: ${nif.inetAddresses.toList().joinToString { it.hostAddress ?: "" }}"
        }
        val interfaceAddresses = interfaces.filter { !it.isLoopback }
            .flatMap { it.inetAddresses.toList() }
            .filterIsInstance<Inet4Address>()
            .mapNotNull { it.hostAddress }
        result.localAddresses = (listOfNotNull(wifiIpText.ifEmpty { null }) + interfaceAddresses).distinct()

        result.canBindPort5000 = canBind(SEARCH_PORT)
        result.canBindPort5001 = canBind(LISTEN_PORT)
        result.canBroadcast = try {
            DatagramSocket().use { socket ->
                socket.broadcast = true
                // An empty datagram to the search address: no device answers it.
                socket.send(DatagramPacket(ByteArray(0), 0, InetAddress.getByName(CctvScanner.searchAddress()), SEARCH_PORT))
            }
            true
        } catch (e: Exception) {
            false
        }
        return result
    }

    private fun canBind(port: Int): Boolean = try {
        DatagramSocket(port).close()
        true
    } catch (e: Exception) {
        false
    }

    fun generateReport(result: DiagnosticResult): String = buildString {
        appendLine("=== Diagnostyka sieci ===")
        appendLine("Wi-Fi: ${if (result.isWifiConnected) "połączone" else "brak połączenia"}")
        appendLine("SSID: ${result.wifiInfo.ssid}, IP: ${result.wifiInfo.ipAddress}, RSSI: ${result.wifiInfo.rssi} dBm, ${result.wifiInfo.linkSpeedMbps} Mb/s")
        appendLine("Adresy lokalne: ${result.localAddresses.joinToString().ifEmpty { "brak" }}")
        appendLine("Interfejsy: ${result.networkInterfaces.joinToString("; ")}")
        appendLine("Port UDP $SEARCH_PORT wolny: ${if (result.canBindPort5000) "tak" else "nie"}")
        appendLine("Port UDP $LISTEN_PORT wolny: ${if (result.canBindPort5001) "tak" else "nie"}")
        append("Broadcast: ${if (result.canBroadcast) "działa" else "nie działa"}")
    }
}
