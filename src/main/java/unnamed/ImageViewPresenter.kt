package unnamed

import okhttp3.HttpUrl

/** Shows the image at [url] in [view] each time the viewer starts, and closes it on its close button. */
class ImageViewPresenter(private val view: ImageViewerView, private val url: HttpUrl) {
    fun start() = view.loadImage(url)

    fun onCloseClicked() = view.close()
}
