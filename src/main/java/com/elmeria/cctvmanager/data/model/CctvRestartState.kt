/*
 * Restart states: idle, in progress, or done with a success or error message.
 */
package com.elmeria.cctvmanager.data.model

sealed class CctvRestartState {
    object Idle : CctvRestartState()
    object Restarting : CctvRestartState()
    data class Success(val message: String) : CctvRestartState()
    data class Error(val message: String) : CctvRestartState()
}
