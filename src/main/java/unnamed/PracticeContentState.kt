package unnamed

/** A row of the practice content list: a page to practise, or a folder of them. */
typealias PracticeItem = PracticeContent

/** What the practice content screens show: the content, nothing to practise, an error, or progress. */
sealed class PracticeContentState {
    data class ContentState(val content: List<PracticeItem>) : PracticeContentState()

    data object EmptyState : PracticeContentState()

    data object ErrorState : PracticeContentState()

    data object LoadingState : PracticeContentState()
}
