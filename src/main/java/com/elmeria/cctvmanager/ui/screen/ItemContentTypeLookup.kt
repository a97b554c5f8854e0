/*
 * Applies the content type function to the item at an index; an out-of-range index throws.
 */
package com.elmeria.cctvmanager.ui.screen

class ItemContentTypeLookup(
    private val contentType: (Any?) -> (Any?),
    private val items: List<Any?>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? = contentType.invoke(
        items[index]
    )

}
