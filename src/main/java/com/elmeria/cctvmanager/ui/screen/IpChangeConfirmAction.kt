/*
 * Gathers the network form values and forwards them to the IP-change callback once username, new
 * IP, subnet and gateway are all non-empty. Values are read at click time, so the latest edits are
 * sent, and an empty required field makes the click do nothing.
 */
package com.elmeria.cctvmanager.ui.screen

import androidx.compose.runtime.MutableState

internal class IpChangeConfirmAction(
    private val onChangeIp: (String, String, String, String, String, String, String) -> Unit,
    private val username: MutableState<String>,
    private val newIp: MutableState<String>,
    private val subnet: MutableState<String>,
    private val gateway: MutableState<String>,
    private val password: MutableState<String>,
    private val dns1: MutableState<String>,
    private val dns2: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // Password and DNS fields are passed on even when empty
        if (username.value.isNotEmpty() && newIp.value.isNotEmpty() && subnet.value.isNotEmpty() && gateway.value.isNotEmpty()) {
            // Argument order differs from the constructor: password goes second, right after
            // username.
            onChangeIp(
                username.value,
                password.value,
                newIp.value,
                subnet.value,
                gateway.value,
                dns1.value,
                dns2.value
            )
        }
    }
}
