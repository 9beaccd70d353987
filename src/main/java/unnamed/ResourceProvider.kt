package unnamed

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import androidx.core.content.ContextCompat
import javax.inject.Inject

/**
 * Reads the app's resources for presenters, adapters and deserializers that hold no Context: texts,
 * quantity texts, drawables, sizes, and colours. Every colour is a theme attribute (colorPrimary,
 * colorNegative...), resolved against the app's theme.
 */
open class ResourceProvider @Inject constructor(private val context: Context) {

    fun getString(id: Int): String = context.getString(id)

    fun getString(id: Int, vararg args: Any?): String = context.getString(id, *args)

    fun getFormattedString(id: Int, vararg args: Any?): String = context.getString(id, *args)

    fun formatString(id: Int, vararg args: Any?): String = context.getString(id, *args)

    /** The text with the styling (bold, italics) that the resource gives it. */
    fun getText(id: Int): CharSequence = context.getText(id)

    fun getStyledText(id: Int): CharSequence = context.getText(id)

    fun getSpannedString(id: Int): CharSequence = context.getText(id)

    fun getQuantityString(id: Int, quantity: Int, vararg args: Any?): String =
        context.resources.getQuantityString(id, quantity, *args)

    fun getQuantityText(id: Int, quantity: Int, vararg args: Any?): CharSequence =
        context.resources.getQuantityString(id, quantity, *args)

    fun getDrawable(id: Int): Drawable? = ContextCompat.getDrawable(context, id)

    /** The colour of colour resource [id] (getColor resolves a theme attribute). */
    fun getColorValue(id: Int): Int = ContextCompat.getColor(context, id)

    fun getDimensionPixelSize(id: Int): Int = context.resources.getDimensionPixelSize(id)

    val displayMetrics: DisplayMetrics
        get() = context.resources.displayMetrics

    /** The colour that a theme attribute holds. */
    fun getColor(attr: Int): Int = context.resolveThemeAttribute(attr)

    fun getAttrColor(attr: Int): Int = context.resolveThemeAttribute(attr)

    fun getColorFromAttr(attr: Int): Int = context.resolveThemeAttribute(attr)

    fun resolveColor(attr: Int): Int = context.resolveThemeAttribute(attr)

    /** Whether the system shows the app in its dark (night) mode. */
    fun isNightMode(): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    fun isDarkModeEnabled(): Boolean = isNightMode()
}

/** [text] in this colour (an ARGB colour int), as HTML for the views that read it through HtmlSerializer. */
fun Int.color(text: String): String = "<font color='#%06X'>%s</font>".format(this and 0xFFFFFF, text)
