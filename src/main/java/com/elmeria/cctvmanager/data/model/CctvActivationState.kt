package com.elmeria.cctvmanager.data.model

/**
 * Idle and Activating carry no data; only Success and Error carry a message.
 */
sealed class CctvActivationState {
    object Idle : CctvActivationState()
    object Activating : CctvActivationState()
    data class Success(val message: String) : CctvActivationState()
    data class Error(val message: String) : CctvActivationState()
}
