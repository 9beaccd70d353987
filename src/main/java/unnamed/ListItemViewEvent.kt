package unnamed

class ListItemViewEvent : KeyedEvent() {
    override val label = "iglu:com.snowplowanalytics.mobile/list_item_view/jsonschema/1-0-0"

    /**
     * Until set, index reports 0 and items_count reports null.
     */
    override val payload: Map<String, Any?>
        get() = mapOf(
            "index" to index,
            "items_count" to itemsCount
        )

    var index = 0
        private set
    var itemsCount: Int? = null
        private set

    /** Sets the index of the viewed item. */
    fun index(index: Int): ListItemViewEvent = apply { this.index = index }

    /** Sets the total number of items in the list. */
    fun itemsCount(itemsCount: Int?): ListItemViewEvent = apply { this.itemsCount = itemsCount }
}
