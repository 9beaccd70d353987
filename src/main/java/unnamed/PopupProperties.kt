package unnamed

import androidx.compose.ui.window.SecureFlagPolicy

/**
 * Properties used to customize the behavior of a popup.
 *
 * @param focusable Indicates if the popup can grab the focus.
 * @param dismissOnBackPress Whether the popup can be dismissed by pressing the back button.
 * @param dismissOnClickOutside Whether the popup can be dismissed by clicking outside the popup's
 * bounds.
 * @param securePolicy Policy for the secure flag of the popup's window.
 * @param excludeFromSystemGesture Indicates whether the popup should be excluded from system
 * gesture areas.
 * @param clippingEnabled Combined with [focusable] and [securePolicy] into the popup's flags.
 * @param usePlatformDefaultWidth Flag to use or not use default platform width for popups.
 */
class PopupProperties internal constructor(
    internal val flags: Int,
    internal val inheritSecurePolicy: Boolean,
    internal val dismissOnBackPress: Boolean,
    internal val dismissOnClickOutside: Boolean,
    internal val excludeFromSystemGesture: Boolean,
    val usePlatformDefaultWidth: Boolean,
) {
    /**
     * Keeps the four-argument form: secure policy is always Inherit, system-gesture exclusion
     * always on, and platform default width off.
     */
    constructor(
        focusable: Boolean = false,
        dismissOnBackPress: Boolean = true,
        dismissOnClickOutside: Boolean = true,
        clippingEnabled: Boolean = true,
    ) : this(
        focusable = focusable,
        dismissOnBackPress = dismissOnBackPress,
        dismissOnClickOutside = dismissOnClickOutside,
        securePolicy = SecureFlagPolicy.Inherit,
        excludeFromSystemGesture = true,
        clippingEnabled = clippingEnabled,
    )

    /**
     * usePlatformDefaultWidth is always false here; only the seven-argument constructor can set
     * it.
     */
    constructor(
        focusable: Boolean = false,
        dismissOnBackPress: Boolean = true,
        dismissOnClickOutside: Boolean = true,
        securePolicy: SecureFlagPolicy = SecureFlagPolicy.Inherit,
        excludeFromSystemGesture: Boolean = true,
        clippingEnabled: Boolean = true,
    ) : this(
        focusable = focusable,
        dismissOnBackPress = dismissOnBackPress,
        dismissOnClickOutside = dismissOnClickOutside,
        securePolicy = securePolicy,
        excludeFromSystemGesture = excludeFromSystemGesture,
        clippingEnabled = clippingEnabled,
        usePlatformDefaultWidth = false,
    )

    /**
     * focusable, securePolicy and clippingEnabled are packed into one flags value, while
     * inheritSecurePolicy separately records whether the policy was Inherit.
     */
    constructor(
        focusable: Boolean,
        dismissOnBackPress: Boolean,
        dismissOnClickOutside: Boolean,
        securePolicy: SecureFlagPolicy,
        excludeFromSystemGesture: Boolean,
        clippingEnabled: Boolean,
        usePlatformDefaultWidth: Boolean,
    ) : this(
        PopupFlags.flags(focusable, securePolicy, clippingEnabled),
        securePolicy == SecureFlagPolicy.Inherit,
        dismissOnBackPress = dismissOnBackPress,
        dismissOnClickOutside = dismissOnClickOutside,
        excludeFromSystemGesture = excludeFromSystemGesture,
        usePlatformDefaultWidth = usePlatformDefaultWidth,
    )

    /**
     * Compares the stored fields, so instances built from different arguments that pack to the
     * same flags are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PopupProperties) return false
        if (flags != other.flags) return false
        if (inheritSecurePolicy != other.inheritSecurePolicy) return false
        if (dismissOnBackPress != other.dismissOnBackPress) return false
        if (dismissOnClickOutside != other.dismissOnClickOutside) return false
        if (excludeFromSystemGesture != other.excludeFromSystemGesture) return false
        return usePlatformDefaultWidth == other.usePlatformDefaultWidth
    }

    /**
     * Uses exactly the fields equals compares, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = flags
        result = 31 * result + inheritSecurePolicy.hashCode()
        result = 31 * result + dismissOnBackPress.hashCode()
        result = 31 * result + dismissOnClickOutside.hashCode()
        result = 31 * result + excludeFromSystemGesture.hashCode()
        result = 31 * result + usePlatformDefaultWidth.hashCode()
        return result
    }
}
