/*
 * Sends an XML body by POST to the device's /tdkcgi path over plain HTTP, with a Basic
 * Authorization header built from the username and password. The work runs on the IO dispatcher:
 * it writes the body, then branches on the status code. A 200 returns the response text, while
 * 401, any other code or a thrown exception returns null after logging. The connection is
 * disconnected in finally on every path.
 */
package com.elmeria.cctvmanager.data.protocol

import android.util.Base64
import android.util.Log
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Wysyła request przez HTTP z Basic Auth (bez SSL)
 */
internal suspend fun CctvHttpClient.sendCgiRequestWithBasicAuthHttp(
    deviceIp: String,
    port: Int,
    username: String,
    password: String,
    xmlBody: String
): String? = withContext(Dispatchers.IO) {
    // Declared outside the try so finally can reach it; it stays null if building the URL or
    // opening the connection throws.
    var connection: HttpURLConnection? = null
    try {
        // KROK 1: Buduj URL (zawsze HTTP, nawet na porcie 443!)
        val url = URL("http://$deviceIp:$port/tdkcgi")
        connection = url.openConnection() as HttpURLConnection

        // KROK 2: Konfiguracja połączenia
        connection.apply {
            requestMethod = "POST"
            connectTimeout = 10_000
            readTimeout = 10_000
            doOutput = true
            doInput = true
            setRequestProperty("Content-Type", "application/xml; charset=utf-8")
            setRequestProperty("Accept", "*/*")

            // Basic Auth w nagłówku
            val credentials = "$username:$password"
            // NO_WRAP keeps the output on one line, because a line break would corrupt the header
            // value; for example "admin:1234" becomes "YWRtaW46MTIzNA==".
            val encodedCredentials = Base64.encodeToString(
                credentials.toByteArray(Charsets.UTF_8),
                Base64.NO_WRAP
            )
            setRequestProperty("Authorization", "Basic $encodedCredentials")

            Log.d("CctvHttpClient", "   📡 URL: http://$deviceIp:$port/tdkcgi")
            Log.d("CctvHttpClient", "   👤 Auth: $username:***")
            Log.d("CctvHttpClient", "   🔑 Authorization: Basic ***")
        }

        // KROK 3: Wysłanie XML
        Log.d("CctvHttpClient", "   📤 Wysyłam XML (${xmlBody.length} bajtów)")
        Log.d("CctvHttpClient", "   📄 XML (pełny):\n$xmlBody")

        val outputStream = connection.outputStream
        val writer = OutputStreamWriter(outputStream, Charsets.UTF_8)
        writer.write(xmlBody)
        writer.flush()
        // Closing the writer also closes the underlying stream, and reading responseCode next
        // completes the exchange.
        writer.close()

        // KROK 4: Odczyt odpowiedzi
        val responseCode = connection.responseCode
        Log.d("CctvHttpClient", "   📥 HTTP Response Code: $responseCode")

        when (responseCode) {
            HttpURLConnection.HTTP_OK -> {
                // The whole body is read into memory, and use closes the reader even if reading
                // throws.
                val response = connection.inputStream.bufferedReader().use { it.readText() }
                // Only the first 200 characters are logged, but the full text is returned.
                Log.d("CctvHttpClient", "   ✅ Odpowiedź: ${response.take(200)}")
                response
            }
            HttpURLConnection.HTTP_UNAUTHORIZED -> {
                Log.d("CctvHttpClient", "   ⚠️ 401 Unauthorized - Basic Auth nie zadziałał")
                Log.d("CctvHttpClient", "   🔍 WWW-Authenticate: ${connection.getHeaderField("WWW-Authenticate")}")
                null
            }
            else -> {
                // This inner try stops a failure while reading the error body from escaping, so
                // the result is null either way; errorStream can be null when there is no body.
                try {
                    val errorStream = connection.errorStream
                    val errorText = errorStream?.let { stream ->
                        stream.bufferedReader().use { it.readText() }
                    }
                    Log.w("CctvHttpClient", "   ⚠️ Nieoczekiwany kod odpowiedzi: $responseCode")
                    Log.w("CctvHttpClient", "   📄 Error response (pełna): $errorText")
                    Log.d("CctvHttpClient", "   📋 Response headers: ${connection.headerFields}")
                } catch (e: Exception) {
                    Log.w("CctvHttpClient", "   ⚠️ Nieoczekiwany kod odpowiedzi: $responseCode")
                    Log.e("CctvHttpClient", "   ❌ Błąd odczytu error stream: ${e.message}", e)
                }
                null
            }
        }

    } catch (e: Exception) {
        // A timeout after 10 seconds, a refused connection or a malformed URL all end here as
        // null, so callers cannot tell these failures apart.
        Log.e("CctvHttpClient", "   ❌ Błąd wysyłania requestu Basic Auth: ${e.message}", e)
        null
    } finally {
        connection?.disconnect()
    }
}
