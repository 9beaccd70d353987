/*
 * A clickable text span that opens its URL through a view intent when tapped. Its styling turns
 * underline off unless it is set to true, and keeps the paint's colour when no colour is given.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

private class LinkSpan(
    private val url: String,
    private val underline: Boolean?,
    private val color: Int?
) : ClickableSpan() {

    override fun onClick(widget: View) {
        val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        ForegroundServices.startActivity(widget.context, webIntent, null)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = underline ?: false
        ds.color = color ?: ds.color
    }
}
