/*
 * Holds a window's docked flag, left edge, width and height.
 */
package unnamed

class WindowBounds(private val isDocked: Boolean, val left: Int, private val width: Int, val height: Int)
