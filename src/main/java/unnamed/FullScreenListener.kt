package unnamed

import android.widget.ImageView

/** Shows a question's image full screen, from the view it was tapped in. */
fun interface FullScreenListener {
    fun showFullScreenImage(imageView: ImageView, url: String, contentDescription: String)
}
