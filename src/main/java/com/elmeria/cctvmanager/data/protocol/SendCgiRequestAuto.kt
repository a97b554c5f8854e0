/*
 * Picks the sending route by a plain substring test on the XML. Bodies containing the exact
 * httpauth tag use Basic auth with the credentials. All others take the usernametoken route, which
 * receives no username or password.
 */
package com.elmeria.cctvmanager.data.protocol

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Wybór uwierzytelniania na podstawie nagłówka <security> w treści XML
suspend fun CctvHttpClient.sendCgiRequest(
    deviceIp: String,
    port: Int,
    username: String,
    password: String,
    xmlBody: String
): String? {
    return withContext(Dispatchers.IO) {
        if (xmlBody.contains("<security>httpauth</security>")) {
            sendCgiRequestWithBasicAuth(deviceIp, port, username, password, xmlBody)
        } else {
            sendCgiRequestWithUsernameToken(deviceIp, port, xmlBody)
        }
    }
}
