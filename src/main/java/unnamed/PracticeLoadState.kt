package unnamed

/**
 * The four objects cover every load outcome of the practice space.
 */
internal sealed class PracticeLoadState {

    data object Loading : PracticeLoadState()

    data object Empty : PracticeLoadState()

    data object Loaded : PracticeLoadState()

    data object Error : PracticeLoadState()
}
