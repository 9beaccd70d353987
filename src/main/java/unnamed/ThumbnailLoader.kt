/*
 * Declares one way to load an image into an ImageView from a nullable URL and alt text.
 */
package unnamed

import android.widget.ImageView

interface ThumbnailLoader {
    fun loadThumbnail(thumbView: ImageView, imageUrl: String?, imageAltText: String?)
}
