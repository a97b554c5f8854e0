/*
 * Tracks a factory reset: idle, in progress, or finished with a success or error message.
 */
package com.elmeria.cctvmanager.data.model

sealed class CctvFactoryResetState {
    object Idle : CctvFactoryResetState()
    object Resetting : CctvFactoryResetState()
    data class Success(val message: String) : CctvFactoryResetState()
    data class Error(val message: String) : CctvFactoryResetState()
}
