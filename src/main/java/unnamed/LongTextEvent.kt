package unnamed

/**
 * A request to show a long text (an image's long description, a question's long-text link) in the
 * long text dialog, with an optional title.
 */
data class LongTextEvent(val title: String?, val text: String)
