// Stand-in for the CCTV cameras (UDP search on port 5000 and POST /tdkcgi over HTTP 80 and HTTPS 443): not the real device; serves only what the app sends.
package com.elmeria.cctvmanager.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.KeyStore
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.Executors
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import kotlin.concurrent.thread

object CameraStandIn {
    class Camera(
        var ip: String, var mask: String, var gateway: String, val mac: String, val model: String,
        val activationSupported: Boolean, var active: Boolean, var password: String?,
        val tcpPort: Int = 34567, val udpPort: Int = 5000, val webPort: Int = 80,
    ) {
        var reboots = 0
    }

    private const val MAGIC = "ASZENO.SEARCH.V3"
    private val list = mutableListOf<Camera>()
    private val servers = mutableMapOf<String, HttpServer>() // by "MAC:port"
    private var socket: DatagramSocket? = null

    val cameras: List<Camera> get() = synchronized(this) { list.toList() }

    private fun initial() = listOf(
        cam(11, "IPC-2MP", true, false, null), cam(12, "IPC-4MP", true, false, null),
        cam(13, "IPC-5MP", true, true, "Admin123"), cam(14, "IPC-8MP", true, true, "Admin123"),
        cam(15, "NVR-LEGACY", false, true, "Admin123"),
    )

    private fun cam(n: Int, model: String, sup: Boolean, active: Boolean, pw: String?) =
        Camera("127.0.0.$n", "255.255.255.0", "127.0.0.1", "00:12:34:00:00:$n", model, sup, active, pw)

    @Synchronized
    fun start(searchAddress: String = "127.0.0.1") {
        if (socket != null) return
        reset()
        val s = DatagramSocket(InetSocketAddress(InetAddress.getByName(searchAddress), 5000))
        socket = s
        thread(isDaemon = true, name = "camera-search") { serveSearch(s) }
        for (c in list) moveServer(c.mac, c.ip)
    }

    @Synchronized
    fun reset() {
        list.clear()
        list.addAll(initial())
        if (socket != null) for (c in list) moveServer(c.mac, c.ip)
    }

    @Synchronized
    fun stop() {
        socket?.close()
        socket = null
        servers.values.forEach { it.stop(0) }
        servers.clear()
    }

    /**
     * The cameras' certificate: self-signed, for 127.0.0.2 to 127.0.0.254, made once a run with the
     * JDK's keytool. The tests trust it as a phone trusts a camera whose certificate it was given.
     */
    private val keyStore: KeyStore by lazy {
        val file = File(System.getProperty("java.io.tmpdir"), "camera-standin-${ProcessHandle.current().pid()}.p12")
        file.deleteOnExit()
        val san = (2..254).joinToString(",") { "ip:127.0.0.$it" }
        val keytool = File(System.getProperty("java.home"), "bin/keytool").path
        val code = ProcessBuilder(keytool, "-genkeypair", "-alias", "camera", "-keyalg", "EC", "-dname", "CN=camera",
            "-ext", "SAN=$san", "-validity", "3650", "-storetype", "PKCS12", "-keystore", file.path,
            "-storepass", "standin", "-keypass", "standin").inheritIO().start().waitFor()
        check(code == 0) { "keytool failed: $code" }
        KeyStore.getInstance("PKCS12").apply { file.inputStream().use { load(it, "standin".toCharArray()) } }
    }

    private val serverTls: SSLContext by lazy {
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keyStore, "standin".toCharArray()) }
        SSLContext.getInstance("TLS").apply { init(keys.keyManagers, null, null) }
    }

    /** A client socket factory that trusts the cameras' certificate. */
    fun trustingSocketFactory(): SSLSocketFactory {
        val trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(keyStore) }
        return SSLContext.getInstance("TLS").apply { init(null, trust.trustManagers, null) }.socketFactory
    }

    /** Stops the HTTPS server of the camera at this address, as if port 443 were blocked, until reset(). */
    @Synchronized
    fun blockHttps(ip: String) {
        servers.remove("${list.first { it.ip == ip }.mac}:443")?.stop(0)
    }

    @Synchronized
    private fun moveServer(mac: String, ip: String) {
        for (port in listOf(80, 443)) {
            val old = servers["$mac:$port"]
            if (old != null && old.address.address.hostAddress == ip) continue
            old?.stop(0)
            servers.remove("$mac:$port")
            try {
                val address = InetSocketAddress(InetAddress.getByName(ip), port)
                val srv = if (port == 80) HttpServer.create(address, 0)
                    else HttpsServer.create(address, 0).apply { httpsConfigurator = HttpsConfigurator(serverTls) }
                srv.createContext("/tdkcgi") { ex -> handle(mac, ex) }
                srv.executor = Executors.newCachedThreadPool { r -> Thread(r).apply { isDaemon = true } }
                thread(isDaemon = true) { srv.start() }.join() // dispatcher thread inherits daemon flag
                servers["$mac:$port"] = srv
            } catch (e: Exception) {
                System.err.println("CameraStandIn: cannot serve $ip:$port: $e")
            }
        }
    }

    private fun serveSearch(s: DatagramSocket) {
        val buf = ByteArray(2048)
        while (!s.isClosed) {
            val p = DatagramPacket(buf, buf.size)
            try { s.receive(p) } catch (e: Exception) { return }
            if (String(p.data, 0, p.length, Charsets.ISO_8859_1).startsWith(MAGIC)) {
                for (c in cameras) {
                    val r = searchReply(c)
                    try { s.send(DatagramPacket(r, r.size, p.socketAddress)) } catch (e: Exception) { }
                }
            }
        }
    }

    private fun searchReply(c: Camera): ByteArray {
        val b = ByteArray(560)
        fun str(off: Int, v: String, max: Int) { v.toByteArray(Charsets.US_ASCII).let { it.copyInto(b, off, 0, minOf(it.size, max)) } }
        fun ip(off: Int, v: String) { InetAddress.getByName(v).address.copyInto(b, off) }
        fun le(off: Int, v: Int, n: Int) { for (i in 0 until n) b[off + i] = (v shr (8 * i)).toByte() }
        str(0, MAGIC, 16)
        str(140, c.model.substringBefore('-'), 5)
        macBytes(c.mac).copyInto(b, 146)
        ip(156, c.ip); ip(160, c.mask); ip(164, c.gateway)
        le(176, c.tcpPort, 2); le(178, c.udpPort, 2); le(180, c.webPort, 2)
        b[182] = 1; b[183] = 0
        str(384, "V5.7.2 build 240101", 63)
        str(448, c.model, 19)
        le(480, (if (c.activationSupported) 1 else 0) or (if (c.active) 2 else 0), 4)
        b[529] = 0
        return b
    }

    private fun macBytes(mac: String) = mac.split(':', '-').map { it.toInt(16).toByte() }.toByteArray()

    private fun sameMac(a: String?, b: String) =
        a != null && a.replace('-', ':').equals(b.replace('-', ':'), ignoreCase = true)

    private fun tag(xml: String?, name: String) =
        xml?.let { Regex("<$name>([^<]*)</$name>").find(it)?.groupValues?.get(1) }

    private fun section(xml: String, name: String) =
        Regex("<$name>(.*?)</$name>", RegexOption.DOT_MATCHES_ALL).find(xml)?.groupValues?.get(1)

    private fun handle(mac: String, ex: HttpExchange) {
        ex.use {
            val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            val cmd = tag(body, "command") ?: ""
            val header = section(body, "header") ?: ""
            val content = section(body, "content") ?: ""
            var after: (() -> Unit)? = null
            val result: Pair<Int, String>? = synchronized(this) {
                val c = list.first { it.mac == mac }
                when (tag(header, "security")) {
                    "httpauth" -> if (!basicOk(c, ex)) null else when (cmd) {
                        "get.system.info" -> 0 to "<model>${c.model}</model><mac>${c.mac}</mac>"
                        "set.system.reboot" -> { c.reboots++; 0 to "" }
                        "set.system.config.default.restorefactory" -> { c.active = false; c.password = null; 0 to "" }
                        "set.network.interface" -> {
                            val ip = tag(content, "ip"); val nm = tag(content, "netmask"); val gw = tag(content, "gateway")
                            if (!sameMac(tag(content, "mac"), c.mac)) 2 to ""
                            else if (ip == null || nm == null || gw == null) 1 to ""
                            else {
                                after = { moveLater(c, ip, nm, gw) }
                                0 to ""
                            }
                        }
                        else -> 1 to ""
                    }
                    "usernametoken" -> token(c, cmd, header, content) to ""
                    else -> 1 to ""
                }
            }
            if (result == null) {
                ex.responseHeaders.add("WWW-Authenticate", "Basic realm=\"camera\"")
                ex.sendResponseHeaders(401, -1)
            } else {
                val out = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><envelope><header><errorcode>${result.first}</errorcode>" +
                    "</header><body><command>$cmd</command><content>${result.second}</content></body></envelope>").toByteArray()
                ex.responseHeaders.add("Content-Type", "text/xml; charset=utf-8")
                ex.sendResponseHeaders(200, out.size.toLong())
                ex.responseBody.write(out)
            }
            after?.invoke()
        }
    }

    private fun moveLater(c: Camera, ip: String, mask: String, gw: String) = thread(isDaemon = true) {
        Thread.sleep(200)
        synchronized(this) {
            if (c !in list) return@thread
            c.ip = ip; c.mask = mask; c.gateway = gw
            moveServer(c.mac, ip)
        }
    }

    private fun basicOk(c: Camera, ex: HttpExchange): Boolean {
        val h = ex.requestHeaders.getFirst("Authorization") ?: return false
        if (!h.startsWith("Basic ")) return false
        val up = try { String(Base64.getDecoder().decode(h.substring(6).trim())) } catch (e: Exception) { return false }
        return c.active && up.substringBefore(':') == "admin" && up.substringAfter(':', "") == c.password
    }

    private fun token(c: Camera, cmd: String, header: String, content: String): Int {
        val user = tag(header, "username") ?: return 1
        val nonce = tag(header, "nc") ?: return 1
        val key = MessageDigest.getInstance("SHA-256").digest("$user:$nonce".toByteArray(Charsets.UTF_8))
        fun dec(v: String?): String? = try {
            val ci = Cipher.getInstance("AES/ECB/PKCS5Padding")
            ci.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"))
            String(ci.doFinal(Base64.getDecoder().decode(v!!.trim())), Charsets.UTF_8)
        } catch (e: Exception) { null }
        return when (cmd) {
            "set.system.activate" -> when {
                !c.activationSupported -> 4
                c.active -> 5
                !sameMac(tag(content, "mac"), c.mac) -> 2
                else -> dec(tag(content, "password"))?.let { c.password = it; c.active = true; 0 } ?: 3
            }
            "set.user.modify.password" -> {
                val cur = dec(tag(content, "password")); val new = dec(tag(content, "newpassword"))
                if (!c.active || (tag(content, "username") ?: user) != "admin" || cur == null || cur != c.password || new == null) 3
                else { c.password = new; 0 }
            }
            else -> 1
        }
    }
}
