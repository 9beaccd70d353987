package unnamed

import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/** An image inside a page's text, loaded from the url in [source]. */
class SourceDrawableSpan(drawable: Drawable, source: String) : ImageSpan(drawable, source)
