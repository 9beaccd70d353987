package unnamed

import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * A formula (LaTeX, in [source]) shown inside a page's text: the rendered picture, tinted with
 * the text's colour so it reads like the words around it.
 */
class TintedImageSpan(drawable: Drawable, source: String, color: Int) : ImageSpan(drawable.apply { setTint(color) }, source)
