package unnamed

/**
 * Enabled and disabled states each carry their own text and icon color.
 */
data class ContextMenuColors(
    val backgroundColor: Color3,
    val textColor: Color3,
    val iconColor: Color3,
    val disabledTextColor: Color3,
    val disabledIconColor: Color3
)
