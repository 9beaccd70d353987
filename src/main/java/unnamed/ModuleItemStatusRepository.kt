package unnamed

/**
 * The statuses of the course's module items (open, homework, closed), by item id, and who hears
 * when the items change.
 */
interface ModuleItemStatusRepository {
    fun addListener(listener: ModuleItemListener)

    fun removeListener(listener: ModuleItemListener)

    /** The same as [addListener], under the name the presentation tracker uses. */
    fun addItemListener(listener: ModuleItemListener) = addListener(listener)

    fun getStatuses(): Map<String, CourseDetails>
}
