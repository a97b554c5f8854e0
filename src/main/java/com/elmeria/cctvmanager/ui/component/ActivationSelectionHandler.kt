/*
 * Forwards each selection flag to an optional callback; when the callback is null, each call does
 * nothing.
 */
package com.elmeria.cctvmanager.ui.component

internal class ActivationSelectionHandler(
    private val onSelectForActivation: ((Boolean) -> Unit)?,
) : (Boolean) -> Unit {
    override fun invoke(selected: Boolean) {
        onSelectForActivation?.invoke(selected)
    }
}
