package unnamed

/** A native page was opened without the id of its page. */
class MissingPageIdException : IllegalStateException("The native page was opened without a page id")
