package unnamed

/**
 * A course file as the file screens show it: its name, where it is fetched from, its extension,
 * whether it may be downloaded, and where a presentation stands (page and animation index, -1 when
 * unknown). Built from the file endpoint (PresentationMapper) or from the content tree
 * (CourseFilesManagerImpl).
 */
class CourseFile(
    val fileId: String,
    val name: String,
    val url: String?,
    val extension: String,
    @get:JvmName("getIsDownloadable")
    val isDownloadable: Boolean,
    val pageCount: Int,
    val slideIndex: Int,
    val isAnnotatable: Boolean,
    val sourceId: String?,
    val currentAnimationIndex: Int = -1,
    val isPresentation: Boolean = false,
) {
    constructor(
        id: String,
        displayName: String,
        url: String?,
        type: String,
        isDownloadable: Boolean,
        currentPage: Int,
        currentAnimationIndex: Int,
        isPresentation: Boolean,
    ) : this(id, displayName, url, type, isDownloadable, -1, currentPage, false, null, currentAnimationIndex, isPresentation)

    /** The presentation's animation step on its page (a slide index's index, too, is its animation step). */
    val index: Int get() = currentAnimationIndex

    /** The page the presentation is on, counted from 1. */
    val courseFileIndex: Int get() = slideIndex

    fun name(): String = name
    fun url(): String? = url
    fun extension(): String = extension
    fun isDownloadable(): Boolean = isDownloadable
}

/** A slide index under the names the load states read. */
val SlideIndex.index: Int? get() = animationIndex
val SlideIndex.slideId: String? get() = slideContentId
