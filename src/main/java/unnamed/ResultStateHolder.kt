package unnamed

class ResultStateHolder() {

    /**
     * Stays null until a result is set.
     */
    val state = ChannelUtils.createMutableStateFlow<SearchResult?>(null)
}
