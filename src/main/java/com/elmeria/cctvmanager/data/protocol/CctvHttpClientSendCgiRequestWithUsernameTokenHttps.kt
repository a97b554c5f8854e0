/*
 * Posts an XML CGI envelope over HTTPS to the device's /tdkcgi endpoint and returns the body text
 * only on HTTP 200. Any other status, and any thrown exception, yields null. The login data
 * travels inside the XML body, so no Authorization header is set. The work runs on Dispatchers.IO,
 * and the connection is disconnected in finally whenever one was opened.
 */
package com.elmeria.cctvmanager.data.protocol

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.URL
import javax.net.ssl.HttpsURLConnection

/**
 * Wysyła żądanie CGI z autentykacją UsernameToken przez HTTPS
 * 
 * @param deviceIp adres IP urządzenia (np. "192.168.124.247")
 * @param port port HTTPS
 * @param xmlBody treść XML zapytania (z nagłówkiem UsernameToken już wstawionym)
 * @return treść odpowiedzi przy kodzie 200, w pozostałych przypadkach null
 */
internal suspend fun CctvHttpClient.sendCgiRequestWithUsernameTokenHttps(
    deviceIp: String,
    port: Int,
    xmlBody: String
): String? = withContext(Dispatchers.IO) {
    // Declared outside try so finally can still disconnect it if setup or I/O throws; it stays
    // null if opening the connection failed.
    var conn: HttpsURLConnection? = null
    try {
        val endpoint = "https://$deviceIp:$port/tdkcgi"
        val url = URL(endpoint)
        conn = url.openConnection() as HttpsURLConnection
        
        conn.requestMethod = "POST"
        conn.setRequestProperty("Content-Type", "application/xml; charset=utf-8")
        conn.setRequestProperty("Accept", "*/*")
        conn.setRequestProperty("User-Agent", "ELMERIA-DeviceManager/1.0")
        conn.doOutput = true
        conn.doInput = true
        // Both timeouts are in milliseconds, 10 seconds each; exceeding either throws
        // SocketTimeoutException, which the outer catch turns into null.
        conn.connectTimeout = 10000
        conn.readTimeout = 10000
        
        // BEZ Authorization header - autentykacja w XML body (UsernameToken)
        
        val xmlBytes = xmlBody.toByteArray(Charsets.UTF_8)
        // The length comes from the UTF-8 bytes, not the string length, so non-ASCII text is
        // counted right: "ó" is one character but two bytes.
        conn.setRequestProperty("Content-Length", xmlBytes.size.toString())
        
        Log.d(
            "CctvHttpClient",
            "   🔒 URL: $endpoint"
        )
        Log.d(
            "CctvHttpClient",
            "   📤 Wysyłam XML (${xmlBytes.size} bajtów)"
        )
        Log.d("CctvHttpClient", "   📄 XML Body: <ukryty, zawiera dane logowania>")
        
        // Wysyłaj XML body
        conn.outputStream.use { out ->
            out.write(xmlBytes)
            out.flush()
        }
        
        // Reading the code completes the request and blocks until the status line arrives or the
        // read timeout fires.
        val responseCode = conn.responseCode
        Log.d(
            "CctvHttpClient",
            "   📥 HTTPS Response Code: $responseCode"
        )
        
        if (responseCode == HttpsURLConnection.HTTP_OK) {
            // readText loads the whole body into memory as one string.
            val response = conn.inputStream.use { inputStream ->
                BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8)).use { reader ->
                    reader.readText()
                }
            }
            Log.d(
                "CctvHttpClient",
                "   ✅ Odpowiedź HTTPS: ${response.take(200)}"
            )
            return@withContext response
        } else {
            // Nieudany odczyt treści błędu nie przerywa obsługi - logowany jest sam kod
            try {
                // errorStream can be null when the server sent no body, so errorResponse may be
                // null and is logged as such.
                val errorResponse = conn.errorStream?.use { errorStream ->
                    BufferedReader(InputStreamReader(errorStream, Charsets.UTF_8)).use { reader ->
                        reader.readText()
                    }
                }
                Log.w(
                    "CctvHttpClient",
                    "   ⚠️ HTTPS zwrócił kod: $responseCode"
                )
                Log.w("CctvHttpClient", "   📄 Error response: $errorResponse")
            } catch (e: Exception) {
                Log.w(
                    "CctvHttpClient",
                    "   ⚠️ HTTPS zwrócił kod: $responseCode"
                )
            }
            // Any status other than exactly 200, including other 2xx codes, ends here with null.
            return@withContext null
        }
    } catch (e: Exception) {
        // Network, TLS and timeout failures are logged at debug level and also return null, so a
        // caller sees them the same as a non-200 reply.
        Log.d(
            "CctvHttpClient",
            "   ⚠️ HTTPS nie zadziałał: ${e.message}"
        )
        return@withContext null
    } finally {
        conn?.disconnect()
    }
}
