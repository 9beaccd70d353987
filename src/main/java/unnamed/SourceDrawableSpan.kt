package unnamed

import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/** An image inside a page's text, loaded from the url in [source]; a drawable without bounds shows at its own size. */
class SourceDrawableSpan(drawable: Drawable, source: String) :
    ImageSpan(drawable.apply { if (bounds.isEmpty) setBounds(0, 0, intrinsicWidth, intrinsicHeight) }, source)
