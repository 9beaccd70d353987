package unnamed

/** Base class that holds an info callback. */
abstract class InfoCallbackHolder(
    private val info: (ItemInfo) -> Unit
) {
}
