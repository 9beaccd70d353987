package unnamed

/**
 * The metrics of the current session: the user, their organisation, the open course and the
 * device, each present once known. Its map holds each part's map under that part's key.
 */
data class SessionMetrics(
    val user: UserMetrics? = null,
    val org: OrgMetrics? = null,
    val course: CourseMetrics? = null,
    val device: DeviceMetrics? = null
) : MapSource {

    override fun toMap(key: String?): Map<String, Any> {
        val parts = linkedMapOf<String, Any>()
        listOfNotNull(user, org, course, device).forEach { parts.putAll(it.toMap()) }
        return if (key == null) parts else mapOf(key to parts)
    }
}
