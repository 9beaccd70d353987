@file:JvmName("ThemeAttributes")

package unnamed

import android.content.Context

/** The colour a theme attribute resolves to in the context's theme, for callers that pass the context. */
fun resolveThemeAttribute(context: Context, attr: Int): Int = context.resolveThemeAttribute(attr)
