package com.elmeria.cctvmanager.data.model

/**
 * Idle and Changing carry no data; only Success and Error carry a message.
 */
sealed class CctvChangePasswordState {
    object Idle : CctvChangePasswordState()
    object Changing : CctvChangePasswordState()
    data class Success(val message: String) : CctvChangePasswordState()
    data class Error(val message: String) : CctvChangePasswordState()
}
