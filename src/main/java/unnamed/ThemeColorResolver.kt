package unnamed

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.core.content.ContextCompat

/**
 * Resolves the app's colour resources and theme colour attributes.
 */
object ThemeColorResolver {
    /** The colour of a colour resource, read during composition. */
    @Composable
    @ReadOnlyComposable
    fun colorResource(@ColorRes id: Int): Color = androidx.compose.ui.res.colorResource(id)

    @Composable
    @ReadOnlyComposable
    fun resolve(@ColorRes id: Int): Color = colorResource(id)

    /** The colour that the context's theme gives the attribute, as an ARGB int. */
    @JvmStatic
    fun resolveColor(context: Context, @AttrRes attr: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
    }
}
