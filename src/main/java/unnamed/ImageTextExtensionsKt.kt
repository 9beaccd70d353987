/*
 * Extensions that load a URL into an ImageView through UAirship and set TextView text, where the
 * OrHide variants set GONE on blank input.
 */
package unnamed

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.urbanairship.UAirship

fun ImageView.loadImage(url: String, options: KZ0.b.() -> Unit) {
    // The request is built only inside the callback given to UAirship.L, which receives the
    // UAirship instance.
    UAirship.L { buildAndLoadImage(url, options, this, it) }
}

/**
 * Builds the image request from [url] and [options] and loads it into [imageView].
 */
private fun buildAndLoadImage(
        url: String,
        options: KZ0.b.() -> Unit,
        imageView: ImageView,
        airship: UAirship,
) {
    val builder = KZ0.e(url)
    // options runs against the builder before e() produces the config passed to the loader.
    builder.options()
    val config = builder.e()
    airship.q().a(
        imageView.context,
        imageView,
        config
    )
}

fun ImageView.loadImageOrHide(url: String?, options: KZ0.b.() -> Unit = {}) {
    // Null, empty or whitespace-only URLs hide the view and start no load.
    if (url.isNullOrBlank()) {
        visibility = View.GONE
    } else {
        visibility = View.VISIBLE
        loadImage(url, options)
    }
}

fun TextView.setHtmlText(html: String, linkify: Boolean = true) {
    if (linkify) {
        movementMethod = LinkMovementMethod.getInstance()
        linksClickable = true
    }
    text = QV0.b(html, 0, null, null)
}

fun TextView.setTextOrHide(text: String?) {
    this.text = text
    visibility = if (text.isNullOrBlank()) {
        View.GONE
    } else {
        View.VISIBLE
    }
}
