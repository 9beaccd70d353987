package unnamed

import android.graphics.drawable.Drawable

/**
 * How a matching or sorting item looks in one state: its background (a drawable resource id) and
 * the icon beside it (a check or a cross; null shows none). The two adapters read them under their
 * own names.
 */
data class ItemStyle(val drawableBackground: Int, val correctIcon: Drawable?) {
    val backgroundResId: Int get() = drawableBackground
    val drawableRes: Int get() = drawableBackground
    val background: Drawable? get() = correctIcon
    val drawable: Drawable? get() = correctIcon
}
