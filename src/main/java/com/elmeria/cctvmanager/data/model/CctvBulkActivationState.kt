package com.elmeria.cctvmanager.data.model

/**
 * Processing counts the device being worked on (1-based); currentIp is null before the first one.
 */
sealed class CctvBulkActivationState {
    object Idle : CctvBulkActivationState()
    data class Processing(val processed: Int, val total: Int, val currentIp: String?) : CctvBulkActivationState()
    data class Success(val activated: Int, val errors: List<String>) : CctvBulkActivationState()
    data class Error(val message: String) : CctvBulkActivationState()
}
