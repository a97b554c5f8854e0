package com.elmeria.cctvmanager.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.elmeria.cctvmanager.R
import com.elmeria.cctvmanager.data.model.CctvActivationState
import com.elmeria.cctvmanager.data.model.CctvChangePasswordState
import com.elmeria.cctvmanager.data.model.CctvDevice
import com.elmeria.cctvmanager.data.model.CctvFactoryResetState
import com.elmeria.cctvmanager.data.model.CctvIpChangeState
import com.elmeria.cctvmanager.data.model.CctvRestartState
import com.elmeria.cctvmanager.data.model.CctvScanState
import com.elmeria.cctvmanager.viewmodel.MainViewModel

/** Password rules of activation and password change: 8+ characters, a letter and a digit. */
internal class PasswordRules(password: String) {
    val lengthOk = password.length >= 8
    val hasLetter = password.any { it.isLetter() }
    val hasDigit = password.any { it.isDigit() }
    val valid = lengthOk && hasLetter && hasDigit
}

/**
 * CCTV tab: scan and clear, the counts, the camera list, multi-select mode with the bulk actions,
 * and the dialog of each single and bulk operation.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun CctvScreen(model: MainViewModel) {
    val scanState by model.cctvScanState.collectAsState()
    val devicesState = model.cctvDevices.collectAsState()
    val devices = devicesState.value
    val selectedDevice = model.selectedCctvDevice.collectAsState()

    val selectedDevices = remember { mutableStateOf(emptySet<String>()) }
    val multiSelectMode = remember { mutableStateOf(false) }
    val deviceToActivate = remember { mutableStateOf<CctvDevice?>(null) }
    val showActivationDialog = remember { mutableStateOf(false) }
    val deviceToChangeIp = remember { mutableStateOf<CctvDevice?>(null) }
    val showIpChangeDialog = remember { mutableStateOf(false) }
    val deviceToRestart = remember { mutableStateOf<CctvDevice?>(null) }
    val showRestartDialog = remember { mutableStateOf(false) }
    val deviceToFactoryReset = remember { mutableStateOf<CctvDevice?>(null) }
    val showFactoryResetDialog = remember { mutableStateOf(false) }
    val deviceToChangePassword = remember { mutableStateOf<CctvDevice?>(null) }
    val showChangePasswordDialog = remember { mutableStateOf(false) }
    val showBulkActivationDialog = remember { mutableStateOf(false) }
    val showBulkIpChangeDialog = remember { mutableStateOf(false) }
    val showBulkPasswordDialog = remember { mutableStateOf(false) }
    val showBulkRestartDialog = remember { mutableStateOf(false) }
    val showBulkFactoryResetDialog = remember { mutableStateOf(false) }
    val bulkOperationInProgress = remember { mutableStateOf(false) }
    val bulkOperationProgress = remember { mutableStateOf("") }
    val bulkOperationResult = remember { mutableStateOf<Pair<Int, List<String>>?>(null) }
    val showBulkResultDialog = remember { mutableStateOf(false) }

    val scanning = scanState is CctvScanState.Scanning
    val selectedList = devices.filter { it.mac in selectedDevices.value }

    Column(modifier = Modifier.fillMaxSize()) {
        FlowRow(modifier = Modifier.padding(horizontal = 12.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Button(onClick = { model.scanCctvDevices() }, enabled = !scanning) {
                Text(stringResource(if (scanning) R.string.button_scanning else R.string.button_scan))
            }
            OutlinedButton(onClick = { model.clearCctvDevices() }) { Text(stringResource(R.string.button_clear)) }
            OutlinedButton(onClick = {
                multiSelectMode.value = !multiSelectMode.value
                selectedDevices.value = emptySet()
            }) { Text(if (multiSelectMode.value) "Zakończ zaznaczanie" else "Zaznacz wiele") }
        }
        Text(
            "${stringResource(R.string.stat_all_devices)}: ${devices.size}   " +
                "${stringResource(R.string.stat_active_devices)}: ${model.getActiveCctvDevicesCount()}   " +
                "${stringResource(R.string.stat_inactive_devices)}: ${model.getInactiveCctvDevicesCount()}",
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp)
        )
        val state = scanState
        if (scanning) LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
        if (state is CctvScanState.Error) {
            Text(state.message, color = MaterialTheme.colorScheme.error, modifier = Modifier.padding(horizontal = 12.dp))
        } else if (devices.isEmpty() && !scanning) {
            Text(stringResource(R.string.empty_cctv_title), style = MaterialTheme.typography.titleMedium, modifier = Modifier.padding(horizontal = 12.dp))
            Text(stringResource(R.string.empty_cctv_description), modifier = Modifier.padding(horizontal = 12.dp))
        }
        if (multiSelectMode.value) {
            Text("Zaznaczono: ${selectedDevices.value.size}", modifier = Modifier.padding(horizontal = 12.dp))
            FlowRow(modifier = Modifier.padding(horizontal = 12.dp), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                TextButton(onClick = SelectAllDevicesAction(devicesState, selectedDevices)) { Text("Zaznacz wszystkie") }
                TextButton(onClick = ClearSelectionAction(selectedDevices)) { Text("Odznacz") }
                val enabled = selectedList.isNotEmpty() && !bulkOperationInProgress.value
                TextButton(onClick = ShowBulkActivationDialogAction(showBulkActivationDialog), enabled = enabled) { Text("Aktywuj zaznaczone") }
                TextButton(onClick = ShowBulkIpChangeDialogAction(showBulkIpChangeDialog), enabled = enabled) { Text("Zmień IP zaznaczonych") }
                TextButton(onClick = ShowBulkPasswordDialogAction(showBulkPasswordDialog), enabled = enabled) { Text("Zmień hasło zaznaczonych") }
                TextButton(onClick = ShowBulkRestartDialogAction(showBulkRestartDialog), enabled = enabled) { Text("Restartuj zaznaczone") }
                TextButton(onClick = ShowBulkFactoryResetDialogAction(showBulkFactoryResetDialog), enabled = enabled) { Text("Resetuj zaznaczone") }
            }
        }
        if (bulkOperationInProgress.value) {
            Text(bulkOperationProgress.value, modifier = Modifier.padding(horizontal = 12.dp))
        }
        val itemContent = DeviceItemContent(
            devices, selectedDevices, deviceToActivate, showActivationDialog, deviceToChangeIp, showIpChangeDialog,
            deviceToRestart, showRestartDialog, deviceToFactoryReset, showFactoryResetDialog,
            deviceToChangePassword, showChangePasswordDialog, multiSelectMode, selectedDevice, model
        )
        LazyColumn {
            items(
                count = devices.size,
                key = { index -> DeviceMacSelector(devices[index]) },
                contentType = ItemContentTypeLookup(DefaultItemContentType, devices)
            ) { index -> itemContent(this, index) }
        }
    }

    // A bulk run: close its dialog, show progress; its result callback ends it.
    fun startBulk(dialog: MutableState<Boolean>) {
        dialog.value = false
        bulkOperationProgress.value = ""
        bulkOperationInProgress.value = true
    }

    val activating = deviceToActivate.value
    if (showActivationDialog.value && activating != null) {
        ActivationDialog(model, activating) { showActivationDialog.value = false; model.resetActivationState() }
    }
    val changingIp = deviceToChangeIp.value
    if (showIpChangeDialog.value && changingIp != null) {
        IpChangeDialog(model, changingIp) { showIpChangeDialog.value = false; model.resetIpChangeState() }
    }
    val restarting = deviceToRestart.value
    if (showRestartDialog.value && restarting != null) {
        RestartDialog(model, restarting) { showRestartDialog.value = false; model.resetRestartState() }
    }
    val resetting = deviceToFactoryReset.value
    if (showFactoryResetDialog.value && resetting != null) {
        FactoryResetDialog(model, resetting) { showFactoryResetDialog.value = false; model.resetFactoryResetState() }
    }
    val changingPassword = deviceToChangePassword.value
    if (showChangePasswordDialog.value && changingPassword != null) {
        ChangePasswordDialog(model, changingPassword) { showChangePasswordDialog.value = false; model.resetChangePasswordState() }
    }

    if (showBulkActivationDialog.value) {
        val password = remember { mutableStateOf("") }
        CctvDialog("Aktywacja zaznaczonych (${selectedList.size})", stringResource(R.string.button_activate),
            BulkActivationDialogConfirmAction({ pw ->
                startBulk(showBulkActivationDialog)
                model.bulkActivate(
                    selectedList, pw, BulkActivationProgress(bulkOperationProgress),
                    BulkActivationResult(bulkOperationInProgress, bulkOperationResult, showBulkResultDialog, multiSelectMode, selectedDevices)
                )
            }, password),
            { showBulkActivationDialog.value = false }
        ) {
            item { TextInput(stringResource(R.string.dialog_activation_password), password, secret = true) }
            item { Text(stringResource(R.string.dialog_activation_password_hint)) }
        }
    }
    if (showBulkIpChangeDialog.value) {
        val startIp = remember { mutableStateOf("") }
        val subnet = remember { mutableStateOf("255.255.255.0") }
        val gateway = remember { mutableStateOf("") }
        val dns1 = remember { mutableStateOf("") }
        val dns2 = remember { mutableStateOf("8.8.8.8") }
        val username = remember { mutableStateOf("admin") }
        val password = remember { mutableStateOf("") }
        CctvDialog("Zmiana IP zaznaczonych (${selectedList.size})", stringResource(R.string.button_change_ip), {
            if (startIp.value.isNotEmpty() && subnet.value.isNotEmpty() && gateway.value.isNotEmpty() && username.value.isNotEmpty()) {
                startBulk(showBulkIpChangeDialog)
                model.bulkChangeIp(
                    selectedList, username.value, password.value, startIp.value, subnet.value, gateway.value, dns1.value, dns2.value,
                    BulkIpChangeProgress(bulkOperationProgress),
                    BulkIpChangeResult(bulkOperationInProgress, bulkOperationResult, showBulkResultDialog, multiSelectMode, selectedDevices)
                )
            }
        }, { showBulkIpChangeDialog.value = false }) {
            item { TextInput("Pierwszy adres IP", startIp) }
            item { IpChangeSubnetItem(CctvIpChangeState.Idle, subnet) }
            item { IpChangeGatewayItem(CctvIpChangeState.Idle, gateway) }
            item { IpChangeDns1Item(CctvIpChangeState.Idle, dns1) }
            item { IpChangeDns2Item(CctvIpChangeState.Idle, dns2) }
            item { Text(stringResource(R.string.section_login_data)) }
            item { TextInput(stringResource(R.string.dialog_ip_change_username), username) }
            item { TextInput(stringResource(R.string.dialog_ip_change_password), password, secret = true) }
        }
    }
    if (showBulkPasswordDialog.value) {
        val username = remember { mutableStateOf("admin") }
        val current = remember { mutableStateOf("") }
        val newPassword = remember { mutableStateOf("") }
        val confirm = remember { mutableStateOf("") }
        val rules = PasswordRules(newPassword.value)
        CctvDialog("Zmiana hasła zaznaczonych (${selectedList.size})", stringResource(R.string.button_confirm),
            PasswordChangeSubmitAction(rules.valid, { user, currentPassword, newPw ->
                startBulk(showBulkPasswordDialog)
                model.bulkChangePassword(
                    selectedList, user, currentPassword, newPw, BulkPasswordChangeProgress(bulkOperationProgress),
                    BulkPasswordChangeResult(bulkOperationInProgress, bulkOperationResult, showBulkResultDialog, multiSelectMode, selectedDevices)
                )
            }, username, current, newPassword, confirm),
            { showBulkPasswordDialog.value = false }
        ) {
            item { TextInput("Nazwa użytkownika", username) }
            item { TextInput("Obecne hasło", current, secret = true) }
            item { TextInput("Nowe hasło", newPassword, secret = true) }
            item { ActivationDialogPasswordHints(rules.lengthOk, rules.hasLetter, rules.hasDigit, newPassword)() }
            item { TextInput("Potwierdź nowe hasło", confirm, secret = true) }
            item { ActivationDialogConfirmHint(confirm, newPassword)() }
        }
    }
    if (showBulkRestartDialog.value) {
        val username = remember { mutableStateOf("admin") }
        val password = remember { mutableStateOf("") }
        CctvDialog("Restart zaznaczonych (${selectedList.size})", "Restart",
            FactoryResetConfirmAction({ user, pw ->
                startBulk(showBulkRestartDialog)
                model.bulkRestart(
                    selectedList, user, pw, RestartProgressCallback(bulkOperationProgress),
                    RestartCompletionCallback(bulkOperationInProgress, bulkOperationResult, showBulkResultDialog, multiSelectMode, selectedDevices)
                )
            }, username, password),
            { showBulkRestartDialog.value = false }
        ) {
            item { TextInput("Nazwa użytkownika", username) }
            item { TextInput("Hasło", password, secret = true) }
        }
    }
    if (showBulkFactoryResetDialog.value) {
        val username = remember { mutableStateOf("admin") }
        val password = remember { mutableStateOf("") }
        CctvDialog("Reset fabryczny zaznaczonych (${selectedList.size})", "Resetuj",
            FactoryResetConfirmAction({ user, pw ->
                startBulk(showBulkFactoryResetDialog)
                model.bulkFactoryReset(
                    selectedList, user, pw, FactoryResetProgressCallback(bulkOperationProgress),
                    FactoryResetCompletionCallback(bulkOperationInProgress, bulkOperationResult, showBulkResultDialog, multiSelectMode, selectedDevices)
                )
            }, username, password),
            { showBulkFactoryResetDialog.value = false }
        ) {
            item { Text("Wszystkie ustawienia zaznaczonych kamer zostaną usunięte.", color = MaterialTheme.colorScheme.error) }
            item { TextInput("Nazwa użytkownika", username) }
            item { TextInput("Hasło", password, secret = true) }
        }
    }
    val result = bulkOperationResult.value
    if (showBulkResultDialog.value && result != null) {
        val dismiss = DismissBulkResultAction(showBulkResultDialog, bulkOperationResult)
        CctvDialog("Wynik operacji", "OK", dismiss, dismiss, showCancel = false) {
            item { Text("Zakończone pomyślnie: ${result.first}") }
            item { Text("Błędy: ${result.second.size}") }
            result.second.forEach { error -> item { Text(error, color = MaterialTheme.colorScheme.error) } }
        }
    }
}

@Composable
private fun ActivationDialog(model: MainViewModel, device: CctvDevice, onClose: () -> Unit) {
    val activationState by model.activationState.collectAsState()
    val password = remember { mutableStateOf("") }
    val confirmPassword = remember { mutableStateOf("") }
    val passwordVisible = remember { mutableStateOf(false) }
    val rules = PasswordRules(password.value)
    CctvDialog(
        stringResource(R.string.dialog_activation_title), stringResource(R.string.button_activate),
        ActivationDialogConfirmAction(rules.valid, { model.activateCctvDevice(device.ip, device.mac, it) }, password, confirmPassword),
        onClose, busy = activationState is CctvActivationState.Activating
    ) {
        item { Text("Urządzenie: ${device.ip} (${device.getFormattedMac()})") }
        item {
            OutlinedTextField(
                value = password.value,
                onValueChange = ActivationDialogPasswordChange(password),
                label = { Text(stringResource(R.string.dialog_activation_password)) },
                visualTransformation = if (passwordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                trailingIcon = { ActivationDialogVisibilityButton(passwordVisible)() },
                singleLine = true
            )
        }
        item { ActivationDialogPasswordHints(rules.lengthOk, rules.hasLetter, rules.hasDigit, password)() }
        item {
            OutlinedTextField(
                value = confirmPassword.value,
                onValueChange = ActivationDialogConfirmPasswordChange(confirmPassword),
                label = { Text(stringResource(R.string.dialog_activation_confirm_password)) },
                visualTransformation = if (passwordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                singleLine = true
            )
        }
        item { ActivationDialogConfirmHint(confirmPassword, password)() }
        item { Text(stringResource(R.string.dialog_activation_password_hint), style = MaterialTheme.typography.bodySmall) }
        item {
            when (val state = activationState) {
                is CctvActivationState.Activating -> Text(stringResource(R.string.dialog_activation_processing))
                is CctvActivationState.Success -> Text(stringResource(R.string.dialog_activation_success))
                is CctvActivationState.Error -> Text(state.message, color = MaterialTheme.colorScheme.error)
                CctvActivationState.Idle -> {}
            }
        }
    }
}

@Composable
private fun IpChangeDialog(model: MainViewModel, device: CctvDevice, onClose: () -> Unit) {
    val ipChangeState by model.ipChangeState.collectAsState()
    val username = remember { mutableStateOf("admin") }
    val password = remember { mutableStateOf("") }
    val passwordVisible = remember { mutableStateOf(false) }
    val newIp = remember { mutableStateOf("") }
    val subnet = remember { mutableStateOf(device.subnet) }
    val gateway = remember { mutableStateOf(device.gateway) }
    val dns1 = remember { mutableStateOf("") }
    val dns2 = remember { mutableStateOf("8.8.8.8") }
    CctvDialog(
        stringResource(R.string.dialog_ip_change_title), stringResource(R.string.button_change_ip),
        IpChangeConfirmAction({ user, pw, ip, mask, gw, d1, d2 ->
            model.changeCctvIpAddress(device.mac, device.ip, user, pw, ip, mask, gw, d1, d2)
        }, username, newIp, subnet, gateway, password, dns1, dns2),
        onClose, busy = ipChangeState is CctvIpChangeState.Changing
    ) {
        item { CctvDeviceInfoItem(device)(this) }
        item { Text(stringResource(R.string.section_network_config)) }
        item { NewIpField(ipChangeState, newIp)(this) }
        item { IpChangeSubnetItem(ipChangeState, subnet) }
        item { IpChangeGatewayItem(ipChangeState, gateway) }
        item { IpChangeDns1Item(ipChangeState, dns1) }
        item { IpChangeDns2Item(ipChangeState, dns2) }
        item { Text(stringResource(R.string.section_login_data)) }
        item { UsernameField(ipChangeState, username)(this) }
        item { PasswordField(ipChangeState, password, passwordVisible)(this) }
        item {
            when (val state = ipChangeState) {
                is CctvIpChangeState.Changing -> Text(stringResource(R.string.dialog_ip_change_processing))
                is CctvIpChangeState.Success -> Text("${stringResource(R.string.dialog_ip_change_success)}: ${state.newIp}")
                is CctvIpChangeState.Error -> Text(state.message, color = MaterialTheme.colorScheme.error)
                CctvIpChangeState.Idle -> {}
            }
        }
    }
}

@Composable
private fun RestartDialog(model: MainViewModel, device: CctvDevice, onClose: () -> Unit) {
    val restartState by model.restartState.collectAsState()
    val password = remember { mutableStateOf("") }
    val passwordVisible = remember { mutableStateOf(false) }
    CctvDialog("Restart urządzenia", "Restart", {
        if (password.value.isNotEmpty()) model.rebootDevice(device.ip, device.webPort, "admin", password.value)
    }, onClose, busy = restartState is CctvRestartState.Restarting) {
        item { Text("Urządzenie: ${device.ip}") }
        item {
            OutlinedTextField(
                value = password.value,
                onValueChange = RestartDialogPasswordInput(password),
                label = { Text("Hasło (admin)") },
                visualTransformation = if (passwordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                trailingIcon = { RestartDialogVisibilityButton(passwordVisible) },
                singleLine = true
            )
        }
        item {
            when (val state = restartState) {
                is CctvRestartState.Restarting -> Text("Restart w toku…")
                is CctvRestartState.Success -> Text(state.message)
                is CctvRestartState.Error -> Text(state.message, color = MaterialTheme.colorScheme.error)
                CctvRestartState.Idle -> {}
            }
        }
    }
}

@Composable
private fun FactoryResetDialog(model: MainViewModel, device: CctvDevice, onClose: () -> Unit) {
    val factoryResetState by model.factoryResetState.collectAsState()
    val username = remember { mutableStateOf("admin") }
    val password = remember { mutableStateOf("") }
    val passwordVisible = remember { mutableStateOf(false) }
    CctvDialog(
        "Reset fabryczny", "Resetuj",
        FactoryResetConfirmAction({ user, pw -> model.factoryReset(device.ip, device.webPort, user, pw) }, username, password),
        onClose, busy = factoryResetState is CctvFactoryResetState.Resetting
    ) {
        item { Text("Wszystkie ustawienia kamery ${device.ip} zostaną usunięte.", color = MaterialTheme.colorScheme.error) }
        item {
            OutlinedTextField(
                value = username.value,
                onValueChange = FactoryResetUsernameChangeHandler(username),
                label = { Text("Nazwa użytkownika") },
                singleLine = true
            )
        }
        item {
            OutlinedTextField(
                value = password.value,
                onValueChange = FactoryResetPasswordChangeHandler(password),
                label = { Text("Hasło") },
                visualTransformation = if (passwordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                trailingIcon = { FactoryResetPasswordVisibilityButton(passwordVisible)() },
                singleLine = true
            )
        }
        item {
            when (val state = factoryResetState) {
                is CctvFactoryResetState.Resetting -> Text("Reset w toku…")
                is CctvFactoryResetState.Success -> Text(state.message)
                is CctvFactoryResetState.Error -> Text(state.message, color = MaterialTheme.colorScheme.error)
                CctvFactoryResetState.Idle -> {}
            }
        }
    }
}

@Composable
private fun ChangePasswordDialog(model: MainViewModel, device: CctvDevice, onClose: () -> Unit) {
    val changePasswordState by model.changePasswordState.collectAsState()
    val username = remember { mutableStateOf("admin") }
    val currentPassword = remember { mutableStateOf("") }
    val currentPasswordVisible = remember { mutableStateOf(false) }
    val newPassword = remember { mutableStateOf("") }
    val newPasswordVisible = remember { mutableStateOf(false) }
    val confirmPassword = remember { mutableStateOf("") }
    val confirmPasswordVisible = remember { mutableStateOf(false) }
    val rules = PasswordRules(newPassword.value)
    fun mask(visible: MutableState<Boolean>) = if (visible.value) VisualTransformation.None else PasswordVisualTransformation()
    CctvDialog(
        "Zmiana hasła", stringResource(R.string.button_confirm),
        PasswordChangeSubmitAction(rules.valid, { user, current, new ->
            model.changePassword(device.ip, device.webPort, user, current, new)
        }, username, currentPassword, newPassword, confirmPassword),
        onClose, busy = changePasswordState is CctvChangePasswordState.Changing
    ) {
        item { Text("Urządzenie: ${device.ip}") }
        item {
            OutlinedTextField(username.value, UsernameChangeHandler(username), label = { Text("Nazwa użytkownika") }, singleLine = true)
        }
        item {
            OutlinedTextField(
                currentPassword.value, CurrentPasswordChangeHandler(currentPassword), label = { Text("Obecne hasło") },
                visualTransformation = mask(currentPasswordVisible),
                trailingIcon = { CurrentPasswordTrailingIcon(currentPasswordVisible).invoke() }, singleLine = true
            )
        }
        item {
            OutlinedTextField(
                newPassword.value, NewPasswordChangeHandler(newPassword), label = { Text("Nowe hasło") },
                visualTransformation = mask(newPasswordVisible),
                trailingIcon = { NewPasswordVisibilityButton(newPasswordVisible)() }, singleLine = true
            )
        }
        item { ActivationDialogPasswordHints(rules.lengthOk, rules.hasLetter, rules.hasDigit, newPassword)() }
        item {
            OutlinedTextField(
                confirmPassword.value, ConfirmPasswordChangeHandler(confirmPassword), label = { Text("Potwierdź nowe hasło") },
                visualTransformation = mask(confirmPasswordVisible),
                trailingIcon = { ConfirmPasswordVisibilityButton(confirmPasswordVisible)() }, singleLine = true
            )
        }
        item { ActivationDialogConfirmHint(confirmPassword, newPassword)() }
        item {
            when (val state = changePasswordState) {
                is CctvChangePasswordState.Changing -> Text("Zmiana hasła w toku…")
                is CctvChangePasswordState.Success -> Text(state.message)
                is CctvChangePasswordState.Error -> Text(state.message, color = MaterialTheme.colorScheme.error)
                CctvChangePasswordState.Idle -> {}
            }
        }
    }
}

/** A plain text field of the bulk dialogs. */
@Composable
private fun TextInput(label: String, state: MutableState<String>, secret: Boolean = false) {
    OutlinedTextField(
        value = state.value,
        onValueChange = { state.value = it },
        modifier = Modifier.fillMaxWidth(),
        label = { Text(label) },
        visualTransformation = if (secret) PasswordVisualTransformation() else VisualTransformation.None,
        singleLine = true
    )
}

/** Dialog frame: title, scrolling content, cancel and confirm buttons. */
@Composable
private fun CctvDialog(
    title: String,
    confirmText: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    busy: Boolean = false,
    showCancel: Boolean = true,
    content: LazyListScope.() -> Unit
) {
    // Full-width window with the frame's own margin (the platform's default dialog width makes
    // Robolectric's layout loop on text input).
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Surface(modifier = Modifier.padding(24.dp), shape = MaterialTheme.shapes.large) {
            Column(modifier = Modifier.padding(20.dp)) {
                Text(title, style = MaterialTheme.typography.titleLarge)
                LazyColumn(
                    modifier = Modifier.weight(1f, fill = false).padding(vertical = 12.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                    content = content
                )
                Row(modifier = Modifier.align(Alignment.End)) {
                    if (showCancel) {
                        TextButton(onClick = onDismiss) { Text(stringResource(R.string.button_cancel)) }
                    }
                    Button(onClick = onConfirm, enabled = !busy) { Text(confirmText) }
                }
            }
        }
    }
}
