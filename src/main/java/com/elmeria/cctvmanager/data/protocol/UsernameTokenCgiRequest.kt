/*
 * Posts an XML body to port 80 of the device at /tdkcgi with no HTTP authentication header,
 * running on the IO dispatcher. The logs mark the body as containing login data, so only its size
 * is logged. A 200 status returns the response text. Any other status is raised as an exception
 * inside the try, and the catch turns it into null, so callers receive only a string or null.
 */
package com.elmeria.cctvmanager.data.protocol

import android.util.Log
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CctvHttpClient.sendCgiRequestWithUsernameTokenHttp(
    deviceIp: String,
    xmlBody: String
): String? = withContext(Dispatchers.IO) {
    var connection: HttpURLConnection? = null
    try {
        val endpointPath = "/tdkcgi"
        // The port is fixed at 80 rather than passed in.
        val url = URL("http://$deviceIp:80$endpointPath")
        connection = url.openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.connectTimeout = 10000
        connection.readTimeout = 10000
        connection.doOutput = true
        connection.doInput = true
        
        val xmlBytes = xmlBody.toByteArray(Charsets.UTF_8)
        connection.setRequestProperty("Content-Type", "application/xml; charset=utf-8")
        // Length is the UTF-8 byte count, not the character count: 99 ASCII characters plus one
        // two-byte character give 101.
        connection.setRequestProperty("Content-Length", xmlBytes.size.toString())
        connection.setRequestProperty("Accept", "*/*")
        connection.setRequestProperty("User-Agent", "ELMERIA-DeviceManager/1.0")
        
        Log.d("CctvHttpClient", "   📡 URL: $url")
        Log.d("CctvHttpClient", "   📤 Wysyłam XML (${xmlBytes.size} bajtów)")
        Log.d("CctvHttpClient", "   📤 XML Content: <ukryty, zawiera dane logowania>")
        
        // The body is written, flushed and closed before responseCode is read, since reading the
        // status sends the request.
        val outputStream = connection.outputStream
        outputStream.write(xmlBytes)
        outputStream.flush()
        outputStream.close()
        
        val responseCode = connection.responseCode
        val responseMessage = connection.responseMessage
        Log.d("CctvHttpClient", "   📥 HTTP Response: $responseCode $responseMessage")
        
        // Only 200 is treated as success; other 2xx codes go to the error branch.
        if (responseCode == HttpURLConnection.HTTP_OK) {
            val inputStream = InputStreamReader(connection.inputStream, "UTF-8")
            val readBuffer = inputStream.buffered()
            val responseXml = readBuffer.readText()
            readBuffer.close()
            Log.d("CctvHttpClient", "   ✅ Response XML: ${responseXml.take(200)}")
            connection.disconnect()
            return@withContext responseXml
        } else {
            val errorStream = connection.errorStream
            if (errorStream != null) {
                val reader = InputStreamReader(errorStream, "UTF-8")
                val errorResponse = reader.buffered().readText()
                reader.close()
                Log.e("CctvHttpClient", "   ❌ Error Response: $errorResponse")
                connection.disconnect()
                // Thrown only to reach the catch below, which logs it and returns null; the
                // message carries the server's error text.
                throw Exception("HTTP $responseCode: $errorResponse")
            } else {
                connection.disconnect()
                throw Exception("HTTP error: $responseCode $responseMessage")
            }
        }
    } catch (e: Exception) {
        Log.e("CctvHttpClient", "   ❌ Błąd wysyłania requestu usernametoken: ${e.message}", e)
        return@withContext null
    } finally {
        // Disconnects on every exit, including a write or read that throws before the explicit
        // disconnect calls.
        connection?.disconnect()
    }
}
