package com.elmeria.cctvmanager.data.protocol

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Client of the cameras' /tdkcgi XML interface. The requests themselves live in the extension
 * files beside this one; this class holds the shared pieces they call: transport choice, the
 * reply's error code, usernametoken encryption and HTTP Digest.
 */
@Singleton
class CctvHttpClient @Inject constructor() {

    private val random = SecureRandom()

    /**
     * usernametoken request over HTTPS on the given port only: its AES key comes from the username
     * and nonce sent with it, so over plain HTTP anyone could decrypt the passwords.
     */
    internal suspend fun sendCgiRequestWithUsernameToken(deviceIp: String, port: Int, xmlBody: String): String? =
        sendCgiRequestWithUsernameTokenHttps(deviceIp, port, xmlBody)

    /**
     * One request without an Authorization header (usernametoken carries its credentials in the
     * XML): over HTTPS on the given port, or over HTTP (always port 80).
     */
    internal suspend fun sendCgiRequestNoAuth(deviceIp: String, port: Int, xmlBody: String, https: Boolean): String? =
        if (https) sendCgiRequestWithUsernameTokenHttps(deviceIp, port, xmlBody)
        else sendCgiRequestWithUsernameTokenHttp(deviceIp, xmlBody)

    /**
     * The reply's <errorcode>, or "" when it has none.
     */
    fun extractErrorCode(response: String): String =
        Regex("<errorcode>\\s*([^<]*?)\\s*</errorcode>").find(response)?.groupValues?.get(1) ?: ""

    /**
     * Random alphanumeric nonce of the given length.
     */
    fun generateNonce(length: Int): String {
        val chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
        return (1..length).map { chars[random.nextInt(chars.length)] }.joinToString("")
    }

    fun sha256(text: String): ByteArray =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))

    /**
     * AES (ECB, PKCS5 padding) with the 32-byte key, then Base64 without line breaks.
     */
    fun encryptAesBase64(plainText: String, key: ByteArray): String {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"))
        return Base64.encodeToString(cipher.doFinal(plainText.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    /**
     * One parameter of a WWW-Authenticate challenge, quoted or not, e.g. nonce="abc" gives abc.
     */
    fun extractDigestParam(header: String, name: String): String? =
        Regex("\\b$name=(?:\"([^\"]*)\"|([^,\\s]+))").find(header)?.let { m ->
            m.groupValues[1].ifEmpty { m.groupValues[2] }
        }

    /**
     * Authorization header for HTTP Digest (RFC 2617, MD5). With a qop containing "auth" it uses
     * qop=auth, nc=00000001 and a fresh cnonce.
     */
    fun createDigestAuth(
        username: String,
        password: String,
        method: String,
        uri: String,
        realm: String,
        nonce: String,
        qop: String?
    ): String {
        val ha1 = md5Hex("$username:$realm:$password")
        val ha2 = md5Hex("$method:$uri")
        val base = "Digest username=\"$username\", realm=\"$realm\", nonce=\"$nonce\", uri=\"$uri\""
        if (qop == null || !qop.split(",").any { it.trim() == "auth" }) {
            return "$base, response=\"${md5Hex("$ha1:$nonce:$ha2")}\""
        }
        val nc = "00000001"
        val cnonce = generateNonce(16)
        val response = md5Hex("$ha1:$nonce:$nc:$cnonce:auth:$ha2")
        return "$base, qop=auth, nc=$nc, cnonce=\"$cnonce\", response=\"$response\""
    }

    private fun md5Hex(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
}
