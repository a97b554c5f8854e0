package com.elmeria.cctvmanager.ui.screen

import androidx.compose.runtime.MutableState
import com.elmeria.cctvmanager.data.model.CctvDevice

// Accessors of the CCTV screen's state, as its actions and dialog parts call them: each hands
// back or writes the MutableState that CctvScreen holds.

internal fun DeviceToActivateState(state: MutableState<CctvDevice?>) = state
internal fun DeviceToChangeIpState(state: MutableState<CctvDevice?>) = state
internal fun DeviceToChangePasswordState(state: MutableState<CctvDevice?>) = state
internal fun DeviceToFactoryResetState(state: MutableState<CctvDevice?>) = state
internal fun DeviceToRestartState(state: MutableState<CctvDevice?>) = state
internal fun SelectedDevicesState(state: MutableState<Set<String>>) = state
internal fun MultiSelectModeState(state: MutableState<Boolean>) = state
internal fun ShowActivationDialogState(state: MutableState<Boolean>) = state
internal fun ShowIpChangeDialogState(state: MutableState<Boolean>) = state
internal fun ShowChangePasswordDialogState(state: MutableState<Boolean>) = state
internal fun ShowFactoryResetDialogState(state: MutableState<Boolean>) = state
internal fun ShowRestartDialogState(state: MutableState<Boolean>) = state
internal fun ShowBulkActivationDialogState(state: MutableState<Boolean>) = state
internal fun ShowBulkIpChangeDialogState(state: MutableState<Boolean>) = state
internal fun ShowBulkPasswordDialogState(state: MutableState<Boolean>) = state
internal fun ShowBulkFactoryResetDialogState(state: MutableState<Boolean>) = state
internal fun ShowBulkRestartDialogState(state: MutableState<Boolean>) = state

// Activation dialog
internal fun activationDialogPassword(state: MutableState<String>) = state.value
internal fun activationDialogConfirmPassword(state: MutableState<String>) = state.value
internal fun activationDialogSetPassword(state: MutableState<String>, value: String) { state.value = value }
internal fun activationDialogSetConfirmPassword(state: MutableState<String>, value: String) { state.value = value }
internal fun activationDialogPasswordVisible(state: MutableState<Boolean>) = state.value
internal fun activationDialogSetPasswordVisible(state: MutableState<Boolean>, value: Boolean) { state.value = value }
internal fun bulkActivationDialogPassword(state: MutableState<String>) = state.value

// IP change dialog
internal fun getIpChangeUsername(state: MutableState<String>) = state.value
internal fun getIpChangePassword(state: MutableState<String>) = state.value
internal fun getIpChangeNewIp(state: MutableState<String>) = state.value
internal fun getIpChangeSubnet(state: MutableState<String>) = state.value
internal fun getIpChangeGateway(state: MutableState<String>) = state.value
internal fun getIpChangeDns1(state: MutableState<String>) = state.value
internal fun getIpChangeDns2(state: MutableState<String>) = state.value

// Restart dialog: password setter, visibility getter and setter
internal fun restartDialogLambda162(state: MutableState<String>, value: String) { state.value = value }
internal fun restartDialogLambda164(state: MutableState<Boolean>) = state.value
internal fun restartDialogLambda165(state: MutableState<Boolean>, value: Boolean) { state.value = value }

// Factory reset dialog
internal fun getFactoryResetUsername(state: MutableState<String>) = state.value
internal fun setFactoryResetUsername(state: MutableState<String>, value: String) { state.value = value }
internal fun getFactoryResetPassword(state: MutableState<String>) = state.value
internal fun setFactoryResetPassword(state: MutableState<String>, value: String) { state.value = value }
internal fun getFactoryResetPasswordVisible(state: MutableState<Boolean>) = state.value
internal fun setFactoryResetPasswordVisible(state: MutableState<Boolean>, value: Boolean) { state.value = value }

// Password change dialog
internal fun setConfirmPassword(state: MutableState<String>, value: String) { state.value = value }
internal fun getConfirmPasswordVisible(state: MutableState<Boolean>) = state.value
internal fun setConfirmPasswordVisible(state: MutableState<Boolean>, value: Boolean) { state.value = value }
