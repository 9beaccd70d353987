/*
 * Reports whether two chars form a UTF-16 surrogate pair, with the high surrogate first and the
 * low one second.
 */
package unnamed

fun isSurrogatePair(high: Char, low: Char): Boolean = checkSurrogatePair(high, low)

private fun checkSurrogatePair(high: Char, low: Char): Boolean =
  high.isHighSurrogate() && low.isLowSurrogate()
