package unnamed

/**
 * State for progress on a native page.
 */
data class NativePageProgressState(
    val progressVisible: Boolean,
    val answered: Int = 0,
    val answerable: Int = 0
)
