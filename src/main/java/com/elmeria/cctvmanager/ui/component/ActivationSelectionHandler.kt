package com.elmeria.cctvmanager.ui.component

private class ActivationSelectionHandler(
    private val onSelectForActivation: ((Boolean) -> Unit)?,
) : (Boolean) -> Unit {
    /**
     * With a null callback, selection changes are silently dropped.
     */
    override fun invoke(selected: Boolean) {
        onSelectForActivation?.invoke(selected)
    }
}
