/*
 * Posts an XML request body over HTTPS to the device's tdkcgi endpoint with HTTP Basic credentials
 * and returns the response text. It writes the body, then reads the input stream on status 200, or
 * reads the error stream only for logging. Exceptions and non-200 statuses both yield null, and an
 * opened connection is disconnected in finally.
 */
package com.elmeria.cctvmanager.data.protocol

import android.util.Base64
import android.util.Log

import java.io.OutputStreamWriter
import java.net.URL

import javax.net.ssl.HttpsURLConnection

/**
 * Wysyła XML body do /tdkcgi z HTTP Basic Auth (HTTPS)
 * 
 * @param deviceIp Adres IP
 * @param port Port
 * @param username Login
 * @param password Hasło
 * @param xmlBody XML REQUEST do wysłania
 * @return String Odpowiedź XML lub null
 */
internal fun CctvHttpClient.sendCgiRequestWithBasicAuthHttps(
    deviceIp: String,
    port: Int,
    username: String,
    password: String,
    xmlBody: String
): String? {
    // Declared outside try so finally can disconnect it; it stays null if building the URL or
    // opening the connection throws.
    var connection: HttpsURLConnection? = null
    
    try {
        val endpoint = "tdkcgi"
        val urlString = "https://$deviceIp:$port/$endpoint"
        val url = URL(urlString)
        
        connection = url.openConnection() as HttpsURLConnection
        
        connection.apply {
            requestMethod = "POST"
            // Both timeouts are in milliseconds, so connecting and reading each wait at most 10
            // seconds.
            connectTimeout = 10000
            readTimeout = 10000
            doOutput = true
            doInput = true
            setRequestProperty("Content-Type", "application/xml; charset=utf-8")
            setRequestProperty("Accept", "*/*")
            
            // Basic Auth
            val credentials = "$username:$password"
            // NO_WRAP keeps the encoded credentials on one line, because a line break would
            // corrupt the header value.
            val base64Credentials = Base64.encodeToString(
                credentials.toByteArray(Charsets.UTF_8),
                Base64.NO_WRAP
            )
            setRequestProperty("Authorization", "Basic $base64Credentials")
            
            Log.d("CctvHttpClient", "   🔒 URL: $urlString")
            Log.d("CctvHttpClient", "   👤 Auth: $username:***")
            Log.d("CctvHttpClient", "   🔑 Authorization: Basic ***")
            Log.d("CctvHttpClient", "   📤 Wysyłam XML (${xmlBody.length} bajtów)")
        }
        
        // Wyślij body
        val writer = OutputStreamWriter(connection.outputStream, Charsets.UTF_8)
        writer.write(xmlBody)
        writer.flush()
        writer.close()
        
        // Reading responseCode sends the request and waits for the reply, so it must come after
        // the body is written.
        val responseCode = connection.responseCode
        Log.d("CctvHttpClient", "   📥 HTTPS Response Code: $responseCode")
        
        return if (responseCode == HttpsURLConnection.HTTP_OK) {
            val response = connection.inputStream.bufferedReader(Charsets.UTF_8).use { 
                it.readText() 
            }
            Log.d("CctvHttpClient", "   ✅ Odpowiedź HTTPS: ${response.take(200)}")
            response
        } else {
            try {
                // If errorStream is null, errorResponse is null and the log shows "null" for the
                // body.
                val errorResponse = connection.errorStream?.bufferedReader(Charsets.UTF_8)?.use { 
                    it.readText() 
                }
                Log.w("CctvHttpClient", "   ⚠️ HTTPS zwrócił kod: $responseCode")
                Log.w("CctvHttpClient", "   📄 Error response: $errorResponse")
            } catch (e: Exception) {
                // Treść błędu nieczytelna - logujemy sam kod
                Log.w("CctvHttpClient", "   ⚠️ HTTPS zwrócił kod: $responseCode")
            }
            null
        }
        
    } catch (e: Exception) {
        // Network, TLS, URL and read failures all return null here, so callers cannot tell them
        // apart from a non-200 status.
        Log.d("CctvHttpClient", "   ⚠️ HTTPS nie zadziałał: ${e.message}")
        return null
    } finally {
        connection?.disconnect()
    }
}
