/*
 * Applies the key function to the item at an index; an invalid index throws.
 */
package com.elmeria.cctvmanager.ui.screen

class ItemKeyLookup(
    private val key: (Any?) -> (Any?),
    private val items: List<Any?>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? = key.invoke(
        items[index]
    )

}
