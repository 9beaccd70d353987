package unnamed

/**
 * The message is kept privately and also passed to Exception.
 */
class MessageException3(private val ss: String) : Exception(ss)
