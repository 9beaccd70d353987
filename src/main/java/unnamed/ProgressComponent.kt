package unnamed

/**
 * Gives what the course's progress views count with: the items answered and the course's content
 * state.
 */
interface ProgressComponent {
    fun answeredItemManager(): AnsweredItemManager

    fun contentStateManager(): ContentStateManager

    fun interface Factory {
        fun create(): ProgressComponent
    }
}
