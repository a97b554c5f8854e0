package com.elmeria.cctvmanager

import com.elmeria.cctvmanager.data.protocol.CctvActivator
import com.elmeria.cctvmanager.data.protocol.CctvHttpClient
import com.elmeria.cctvmanager.data.protocol.CctvIpChanger
import com.elmeria.cctvmanager.data.protocol.CctvScanner
import com.elmeria.cctvmanager.data.protocol.NetworkDiagnostics
import com.elmeria.cctvmanager.data.protocol.VideodomofonScanner
import com.elmeria.cctvmanager.viewmodel.MainViewModel
import androidx.test.core.app.ApplicationProvider
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The request building and parsing that the camera jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class ProtocolTest {

    private val client = CctvHttpClient()

    @org.junit.Before
    fun searchesStayOnThisMachine() {
        System.setProperty("cctv.search.address", "127.0.0.1")
        System.setProperty("videodomofon.broadcast.address", "127.0.0.2")
        System.setProperty("videodomofon.multicast.address", "ff01::8400")
    }

    @Test
    fun errorCodeIsReadFromTheReplyOrEmpty() {
        assertEquals("0", client.extractErrorCode("<envelope><header><errorcode>0</errorcode></header></envelope>"))
        // Whitespace around the code is trimmed, and a reply with no errorcode element gives an
        // empty string rather than null.
        assertEquals("3", client.extractErrorCode("<header><errorcode> 3 </errorcode></header>"))
        assertEquals("", client.extractErrorCode("<envelope><body/></envelope>"))
    }

    @Test
    fun digestChallengeAndResponseFollowRfc2617() {
        val challenge = "Digest realm=\"testrealm@host.com\", qop=\"auth,auth-int\", nonce=\"dcd98b7102dd2f0e8b11d0f600bfb0c093\", opaque=\"5ccc069c403ebaf9f0171e9517f40e41\""
        assertEquals("testrealm@host.com", client.extractDigestParam(challenge, "realm"))
        assertEquals("auth,auth-int", client.extractDigestParam(challenge, "qop"))
        assertNull(client.extractDigestParam(challenge, "stale"))
        // Values are read whether or not they are quoted; a parameter missing from the challenge
        // gives null.
        assertEquals("abc", client.extractDigestParam("Digest nonce=abc, realm=\"x\"", "nonce"))

        // RFC 2617 3.5, without qop: response = MD5(HA1:nonce:HA2)
        val header = client.createDigestAuth("Mufasa", "Circle Of Life", "GET", "/dir/index.html", "testrealm@host.com", "dcd98b7102dd2f0e8b11d0f600bfb0c093", null)
        assertEquals(true, header.contains("response=\"670fd8c2df070c60b045671b8b24ff02\""))
        val withQop = client.createDigestAuth("Mufasa", "Circle Of Life", "GET", "/dir/index.html", "testrealm@host.com", "dcd98b7102dd2f0e8b11d0f600bfb0c093", "auth,auth-int")
        // The client makes its own cnonce, so the test reads it back from the header to rebuild
        // the expected response.
        val cnonce = Regex("cnonce=\"([^\"]+)\"").find(withQop)!!.groupValues[1]
        // The first and last hex values take the HA1 and HA2 places of the formula, extended with
        // nc, cnonce and qop. The qop is expected as auth alone, so from the offered auth,auth-int
        // the client must pick auth.
        val expected = md5("939e7578ed9e3c518a452acee763bce9:dcd98b7102dd2f0e8b11d0f600bfb0c093:00000001:$cnonce:auth:39aff3a2bab6126f332b942af96d3366")
        assertEquals(true, withQop.contains("qop=auth, nc=00000001, cnonce=\"$cnonce\", response=\"$expected\""))
    }

    private fun md5(text: String) =
        java.security.MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    @Test
    fun usernameTokenEncryptionUsesTheSha256OfUserAndNonce() {
        val nonce = client.generateNonce(32)
        assertEquals(32, nonce.length)
        val key = client.sha256("admin:$nonce")
        val encrypted = client.encryptAesBase64("Kamera2024", key)
        // Decrypting with plain JCE AES/ECB/PKCS5Padding and a standard Base64 decoder fixes the
        // exact format encryptAesBase64 must produce.
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(java.security.MessageDigest.getInstance("SHA-256").digest("admin:$nonce".toByteArray()), "AES"))
        assertEquals("Kamera2024", String(cipher.doFinal(Base64.getDecoder().decode(encrypted))))
    }

    @Test
    fun ipAddressesIncrementWithCarry() {
        val activator = CctvActivator()
        // The view model is built from real protocol objects and the test application context.
        val viewModel = MainViewModel(
            CctvScanner(), activator, CctvIpChanger(activator, client), client, VideodomofonScanner(),
            NetworkDiagnostics(ApplicationProvider.getApplicationContext())
        )
        assertEquals("192.168.1.11", viewModel.incrementIpAddress("192.168.1.10", 1))
        // 255 + 1 overflows the last octet to 0 and carries 1 into the third, giving 192.168.2.0.
        assertEquals("192.168.2.0", viewModel.incrementIpAddress("192.168.1.255", 1))
        // 250 + 10 = 260 gives 4, carry 1; 255 + 1 gives 0, carry 1; 0 + 1 gives 1, so the result
        // is 10.1.0.4.
        assertEquals("10.1.0.4", viewModel.incrementIpAddress("10.0.255.250", 10))
        // An address with a non-numeric octet comes back unchanged.
        assertEquals("10.0.x.5", viewModel.incrementIpAddress("10.0.x.5", 1))
    }
}
