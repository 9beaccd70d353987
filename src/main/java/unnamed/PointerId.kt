package unnamed

import kotlin.jvm.JvmInline

/**
 * Represents a unique identifier for a pointer input, such as a finger or mouse click.
 *
 * @property value the identifier value
 */
@JvmInline
value class PointerId(val value: Long)
