package unnamed

internal sealed class FileLoadState {

  /** An error occurred while loading the file. */
  data class Error(val fileId: String, val error: Throwable) : FileLoadState()

  /** Loading the file. */
  data object Loading : FileLoadState()

  /** The file was loaded and is ready to display. */
  data class Success(
    val fileId: String,
    val courseFile: CourseFile?,
    val slideIndex: SlideIndex?
  ) : FileLoadState() {
    /**
     * A slide index takes precedence over the file index; -1 when neither is present.
     */
    val slideOrFileIndex: Int
      get() = slideIndex?.index ?: courseFile?.index ?: -1

    val courseFileIndex: Int
      get() = courseFile?.courseFileIndex ?: -1

    val slideId: String?
      get() = slideIndex?.slideId
  }
}
