package unnamed

import okhttp3.HttpUrl

/** The full-screen image viewer: shows the image at a URL and closes, as its presenter tells it. */
interface ImageViewerView {
    fun setPresenter(presenter: ImageViewPresenter)

    fun loadImage(url: HttpUrl)

    fun close()
}
