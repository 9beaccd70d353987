package unnamed

/** A course file's content node is of a kind the file screen can't show. */
class UnsupportedFileTypeException(message: String) : Exception(message)

/** A course file's content node has no url to fetch it from. */
class EmptyUrlException(message: String) : Exception(message)
