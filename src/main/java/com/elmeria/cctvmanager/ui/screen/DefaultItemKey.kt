package com.elmeria.cctvmanager.ui.screen

/**
 * Gives every item a null key, whatever the item is.
 */
object DefaultItemKey : (Any?) -> Any? {

    override fun invoke(
        item: Any?
    ): Any? =
        null

}
