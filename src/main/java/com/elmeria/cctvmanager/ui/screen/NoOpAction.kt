/*
 * A single shared action that does nothing when invoked, for callbacks that need no work.
 */
package com.elmeria.cctvmanager.ui.screen

internal object NoOpAction : () -> Unit {
    override fun invoke() {
        // No operation
    }
}
