/*
 * Sends an XML body by POST to the device's /tdkcgi endpoint using HTTP Digest authentication,
 * running on the IO dispatcher. The first POST carries no credentials and must be answered with
 * 401. Realm, nonce and qop are taken from that reply's WWW-Authenticate challenge and turned by
 * createDigestAuth into an Authorization header. The same bytes are then posted again on a new
 * connection. The result is the response text on 200, and null on any other status, a missing
 * Digest challenge or any exception.
 */
package com.elmeria.cctvmanager.data.protocol

import android.util.Log
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CctvHttpClient.sendCgiRequestWithDigestAuth(
    xmlBody: String,
    deviceIp: String,
    port: Int,
    username: String,
    password: String
): String? = withContext(Dispatchers.IO) {
    
    // Encoded once so that both POSTs send identical bytes.
    val xmlBytes = xmlBody.toByteArray(Charsets.UTF_8)
    // Holds whichever connection is in use; it is reassigned before the second request so that
    // finally disconnects the latest one.
    var currentConnection: HttpURLConnection? = null
    
    try {
        val url = URL("http://$deviceIp:$port/tdkcgi")
        
        // Krok 1: Wyślij request bez auth, żeby dostać nonce
        val initialConnection = url.openConnection() as HttpURLConnection
        currentConnection = initialConnection
        initialConnection.requestMethod = "POST"
        initialConnection.setRequestProperty("Content-Type", "application/xml; charset=utf-8")
        initialConnection.setRequestProperty("Accept", "application/xml")
        initialConnection.setRequestProperty("User-Agent", "ELMERIA-DeviceManager/1.0")
        initialConnection.doOutput = true
        initialConnection.doInput = true
        initialConnection.connectTimeout = 10000
        initialConnection.readTimeout = 10000
        
        // The probe sends the full body as well; use closes the stream, which ends the request
        // body.
        initialConnection.outputStream.use { os ->
            os.write(xmlBytes)
            os.flush()
        }
        
        // Reading responseCode sends the request and blocks until the status line arrives, for at
        // most the 10 s read timeout.
        val responseCode = initialConnection.responseCode
        // Any status other than 401, including 200, ends with null, because the function only
        // continues when the server issues a challenge.
        if (responseCode != HttpURLConnection.HTTP_UNAUTHORIZED) {
            Log.w("CctvHttpClient", "   ⚠️ Oczekiwano 401, otrzymano: $responseCode")
            initialConnection.disconnect()
            return@withContext null
        }
        
        // Krok 2: Wyciągnij Digest Auth challenge
        val wwwAuthenticate = initialConnection.getHeaderField("WWW-Authenticate")
        Log.d("CctvHttpClient", "   🔍 WWW-Authenticate: $wwwAuthenticate")
        initialConnection.disconnect()
        
        // This is a case-sensitive substring check, so a challenge for another scheme returns null
        // here.
        if (wwwAuthenticate == null || !wwwAuthenticate.contains("Digest")) {
            Log.w("CctvHttpClient", "   ⚠️ Brak Digest w WWW-Authenticate")
            return@withContext null
        }
        
        // Parsuj Digest parametry
        val realm = extractDigestParam(wwwAuthenticate, "realm") ?: "Device"
        val nonce = extractDigestParam(wwwAuthenticate, "nonce") ?: ""
        val qop = extractDigestParam(wwwAuthenticate, "qop")
        
        Log.d("CctvHttpClient", "   🔐 Digest params: realm=$realm, nonce=$nonce, qop=$qop")
        
        // Krok 3: Wygeneruj prawidłowy Digest Auth
        val authHeader = createDigestAuth(username, password, "POST", "/tdkcgi", realm, nonce, qop)
        Log.d("CctvHttpClient", "   🔑 Digest Auth header: <ukryty>")
        
        // Krok 4: Wyślij request z Digest Auth
        val authenticatedConnection = url.openConnection() as HttpURLConnection
        currentConnection = authenticatedConnection
        authenticatedConnection.requestMethod = "POST"
        authenticatedConnection.setRequestProperty("Content-Type", "application/xml; charset=utf-8")
        authenticatedConnection.setRequestProperty("Accept", "application/xml")
        authenticatedConnection.setRequestProperty("User-Agent", "ELMERIA-DeviceManager/1.0")
        authenticatedConnection.setRequestProperty("Authorization", authHeader)
        authenticatedConnection.doOutput = true
        authenticatedConnection.doInput = true
        authenticatedConnection.connectTimeout = 10000
        authenticatedConnection.readTimeout = 10000
        
        authenticatedConnection.outputStream.use { os ->
            os.write(xmlBytes)
            os.flush()
        }
        
        // As with the probe, reading the code performs the authenticated request.
        val finalResponseCode = authenticatedConnection.responseCode
        Log.d("CctvHttpClient", "   📥 HTTP Response Code (Digest): $finalResponseCode")
        
        // Only 200 counts as success; any other 2xx code falls into the error branch and yields
        // null.
        if (finalResponseCode == HttpURLConnection.HTTP_OK) {
            val resultXml = InputStreamReader(authenticatedConnection.inputStream, "UTF-8")
                .use { it.buffered().readText() }
            Log.d("CctvHttpClient", "   ✅ Odpowiedź (Digest): ${resultXml.take(200)}")
            authenticatedConnection.disconnect()
            return@withContext resultXml
        } else {
            // errorStream can be null when the server sends no error body, hence the safe call;
            // the text is only logged, cut to 200 characters.
            val errorResponse = authenticatedConnection.errorStream?.let {
                InputStreamReader(it, "UTF-8").use { reader -> reader.buffered().readText() }
            }
            Log.w("CctvHttpClient", "   ⚠️ Błąd z Digest Auth: $finalResponseCode")
            Log.w("CctvHttpClient", "   📄 Error response: ${errorResponse?.take(200)}")
            authenticatedConnection.disconnect()
            return@withContext null
        }
    } catch (e: Exception) {
        Log.e("CctvHttpClient", "   ❌ Błąd wysyłania requestu Digest Auth: ${e.message}", e)
        return@withContext null
    } finally {
        // Runs on every exit, including exception paths that never reach the explicit disconnect
        // calls above.
        currentConnection?.disconnect()
    }
}
