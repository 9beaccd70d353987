/*
 * Immutable value of text, start, end and word, compared field by field.
 */
package unnamed

data class SpeechProgress(val text: String, val start: Int, val end: Int, val word: String)
