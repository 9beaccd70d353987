/*
 * Value holder pairing a title with its index and two state flags.
 */
package unnamed

data class SlideMenuItem(
    val title: String,
    val index: Int,
    val isEnabled: Boolean,
    val isCurrentIndex: Boolean,
)
