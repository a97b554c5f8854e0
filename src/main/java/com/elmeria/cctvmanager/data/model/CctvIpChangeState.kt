/*
 * Tracks an IP change: idle, in progress, success with the new address, or an error message.
 */
package com.elmeria.cctvmanager.data.model

sealed class CctvIpChangeState {
    object Idle : CctvIpChangeState()
    object Changing : CctvIpChangeState()
    data class Success(val newIp: String) : CctvIpChangeState()
    data class Error(val message: String) : CctvIpChangeState()
}
