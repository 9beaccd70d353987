package unnamed

/**
 * The state of a native page's notebook (its highlights and notes).
 */
interface NotebookState {

    interface Factory
}
