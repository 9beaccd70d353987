@file:JvmName("ThemeAttributeResolver")

package unnamed

import android.content.Context
import android.util.TypedValue

/** The colour a theme attribute gives, in the form Java callers use. */
fun resolveColor(context: Context, attr: Int): Int = context.resolveThemeAttribute(attr)

fun Context.resolveThemeAttribute(attr: Int): Int {
    val typedValue = TypedValue()
    // Passing true follows attribute references to the final value.
    theme.resolveAttribute(
        attr,
        typedValue,
        true
    )
    // Only a packed colour when attr is a colour attribute.
    return typedValue.data
}
