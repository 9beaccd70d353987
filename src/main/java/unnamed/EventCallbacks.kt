/*
 * Top-level no-op callback plus a flag that only this file can set.
 */
package unnamed

val callback: (StateHolder4) -> Unit = {}

var enabled: Boolean = false
    private set
