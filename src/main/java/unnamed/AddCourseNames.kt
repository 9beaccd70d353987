package unnamed

import android.content.Context
import androidx.annotation.AttrRes

/** The colour a theme attribute names, in the receiver form the course rows call it. */
fun Context.resolveColor(@AttrRes attr: Int): Int = resolveThemeAttribute(attr)
