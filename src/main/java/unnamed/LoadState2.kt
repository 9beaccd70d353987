package unnamed

/**
 * Private to this file. The four objects cover every load outcome.
 */
private sealed class LoadState2 {

    data object Loading : LoadState2()

    data object Empty : LoadState2()

    data object Loaded : LoadState2()

    data object Error : LoadState2()
}
