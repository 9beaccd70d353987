package unnamed

/** A sorting question's row, under the name the items list gives it. */
typealias SortItem = SortingRecyclerItem

data class SortingItems(
    val choices: MutableList<SortItem> = mutableListOf(),
) {
    fun clearChoices() {
        choices.clear()
    }

    /**
     * Returns null for a negative or past-end index instead of throwing.
     */
    fun getChoice(index: Int): SortItem? {
        return if (index in 0 until choiceCount) choices[index] else null
    }

    val choiceCount
        get() = choices.size

}
