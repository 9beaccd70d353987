package unnamed

/** The lobby's store of the courses saved for offline use. */
interface LobbyCourseStore {
    fun savedCourseIds(): List<String>

    suspend fun refresh()
}
