package unnamed

import okhttp3.HttpUrl

/** The scope of one image viewer ([view], showing [url]): it builds the viewer's presenter. */
class ImageViewModule(private val view: ImageViewerView, private val url: HttpUrl) {
    fun createPresenter(): ImageViewPresenter = ImageViewPresenter(view, url)
}

/** The module the logged-in component builds a course-module component from: the image viewer's, its only user. */
typealias CourseModule = ImageViewModule

/** Fills a viewer from the module it was built from. */
fun interface CourseModuleComponent {
    fun inject(view: ImageViewerView)
}
