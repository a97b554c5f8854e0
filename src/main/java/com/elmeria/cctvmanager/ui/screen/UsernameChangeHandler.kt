package com.elmeria.cctvmanager.ui.screen

/**
 * Password change dialog username input handler.
 */
internal class UsernameChangeHandler(
    private val username: androidx.compose.runtime.MutableState<String>
) : (String) -> Unit {
    /**
     * Stores raw input untrimmed; emptiness is checked on submit.
     */
    override fun invoke(it: String) {
        username.value = it
    }
}
