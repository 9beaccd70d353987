package unnamed

sealed class FileLoadState {

  /** An error occurred while loading the file. */
  data class Error(override val fileId: String, override val error: Throwable) : Failed()

  /** A failed load as the file screen reads it. */
  sealed class Failed : FileLoadState() {
    abstract val fileId: String
    abstract val error: Throwable
  }

  /** Loading the file. */
  data class Loading(val fileId: String? = null) : FileLoadState()

  /** The file was loaded and is ready to display. */
  data class Success(
    override val fileId: String,
    override val courseFile: CourseFile?,
    val slideIndex: SlideIndex?
  ) : Loaded() {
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

  /** A finished load as the file screen reads it. */
  sealed class Loaded : FileLoadState() {
    abstract val fileId: String
    abstract val courseFile: CourseFile?
  }
}
