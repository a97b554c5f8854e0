package com.elmeria.cctvmanager.ui.screen

/**
 * Gives every item a null content type, whatever the item is.
 */
object DefaultItemContentType : (Any?) -> Any? {

    override fun invoke(
        item: Any?
    ): Any? =
        null

}
