/*
 * Holds the source ImageView, image URL and alt text for a full-screen image.
 */
package unnamed

import android.widget.ImageView

data class FullScreenImage(
    val sourceView: ImageView,
    val imageUrl: String,
    val altText: String,
)
