/*
 * Null-tolerant readers of a DisabledAppearanceConfig: a null receiver or missing nested value
 * gives no underline, enabled, and no color.
 */
package unnamed

import android.content.Context
import com.urbanairship.android.layout.property.TextStyle

// Helper extension functions for handling link appearance.

fun DisabledAppearanceConfig?.underlineLinks(): Boolean =
    this?.appearance?.anchor?.styles?.contains(TextStyle.UNDERLINE) ?: false

fun DisabledAppearanceConfig?.isEnabled(): Boolean =
    this?.disabled != true

fun DisabledAppearanceConfig?.resolveColor(context: Context): Int? =
        this?.appearance?.anchor?.color?.resolve(context)
