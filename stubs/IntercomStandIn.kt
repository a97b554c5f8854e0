// Stand-in for the video intercoms' UDP search on port 8400: not the real device; serves only what the app sends.
package com.elmeria.cctvmanager.stubs

import java.net.DatagramPacket
import java.net.Inet6Address
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.MulticastSocket
import java.net.NetworkInterface
import java.net.SocketException
import kotlin.concurrent.thread

/**
 * Answers each datagram holding the search request tags, on the unicast socket and the joined
 * multicast group, with a fixed acknowledgement for each of the four listed intercoms, sent to the
 * sender's address on port 8400; later start() calls do nothing.
 */
object IntercomStandIn {
    data class Intercom(val id: String, val ip: String, val mac: String)

    val intercoms = listOf(
        Intercom("10101", "127.0.0.31", "00:aa:bb:00:00:31"),
        Intercom("20101", "127.0.0.32", "00-aa-bb-00-00-32"),
        Intercom("1019901", "127.0.0.33", "00:aa:bb:00:00:33"),
        Intercom("E0101", "127.0.0.34", "00:aa:bb:00:00:34"),
    )

    private var started = false

    @Synchronized
    fun start(unicastAddress: String = "127.0.0.2", multicastGroup: String = "ff01::8400") {
        if (started) return
        val uni = MulticastSocket(InetSocketAddress(InetAddress.getByName(unicastAddress), 8400))
        val group = InetAddress.getByName(multicastGroup)
        val lo = NetworkInterface.getByName("lo") ?: NetworkInterface.getByInetAddress(InetAddress.getByName("::1"))
        // Use lo if it can do multicast, else the first up multicast interface (where ff00::/8 usually routes).
        val nif = lo?.takeIf { it.supportsMulticast() } ?: NetworkInterface.networkInterfaces().toList()
            .firstOrNull { it.isUp && it.supportsMulticast() && !it.isLoopback } ?: lo
        // Linux refuses (EINVAL) to bind an unscoped ff01::/ff02:: address, so retry scoped to that interface.
        val multi = try { MulticastSocket(InetSocketAddress(group, 8400)) } catch (e: SocketException) {
            MulticastSocket(InetSocketAddress(Inet6Address.getByAddress(null, group.address, nif), 8400))
        }
        multi.joinGroup(InetSocketAddress(group, 0), nif)
        started = true
        for (s in listOf(uni, multi)) thread(isDaemon = true, name = "intercom-search") { serve(s) }
    }

    private fun serve(s: MulticastSocket) {
        val buf = ByteArray(4096)
        while (!s.isClosed) {
            val p = DatagramPacket(buf, buf.size)
            try { s.receive(p) } catch (e: Exception) { return }
            val text = String(p.data, 0, p.length, Charsets.UTF_8)
            if (!text.contains("<type>req</type>") || !text.contains("<active>search</active>")) continue
            for (i in intercoms) {
                val r = ("<?xml version=\"1.0\" ?>\n<event>\n<active>search</active>\n<type>ack</type>\n" +
                    "<id>${i.id}</id>\n<ip>${i.ip}</ip>\n<mac>${i.mac}</mac>\n</event>").toByteArray()
                try { s.send(DatagramPacket(r, r.size, InetSocketAddress(p.address, 8400))) } catch (e: Exception) { }
            }
        }
    }
}
