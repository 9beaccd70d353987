package unnamed

/**
 * The four objects cover every load outcome of the practice space.
 */
internal sealed class LoadState2 {

    data object Loading : LoadState2()

    data object Empty : LoadState2()

    data object Loaded : LoadState2()

    data object Error : LoadState2()
}
