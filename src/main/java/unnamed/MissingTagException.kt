package unnamed

/**
 * A page's text view carried no block id in its tag when a selection was made in it.
 */
class MissingTagException(message: String) : Exception(message)
