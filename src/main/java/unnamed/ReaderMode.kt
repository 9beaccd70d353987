/*
 * Lists the reader's three display states: default, highlight options and offline.
 */
package unnamed

internal enum class ReaderMode{
    DEFAULT,
    HIGHLIGHT_OPTIONS,
    OFFLINE,
}
