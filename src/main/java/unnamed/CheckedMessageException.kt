/*
 * Declares an exception whose message is the given string ss.
 */
package unnamed

class CheckedMessageException(private val ss: String) : Exception(ss)
