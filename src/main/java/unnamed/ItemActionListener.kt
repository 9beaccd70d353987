package unnamed

/**
 * Interface used to communicate actions on an item
 */
interface ItemActionListener {
    /**
     * Both callbacks identify the item only by its string id.
     */
    fun onItemSelected(itemId: String)
    fun onItemRemoved(itemId: String)
}
