package unnamed

/** A date in a server response that couldn't be read; reported, not thrown. */
class DateParseErrorMessage(message: String) : Exception(message)
