package unnamed

/** Base class that holds an info callback. */
internal abstract class InfoCallbackHolder(
    private val info: (ItemInfo) -> Unit
) {
}
