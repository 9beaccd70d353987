package unnamed

/**
 * Details about a process.
 *
 * @param processName The name of the process.
 * @param pid The process ID.
 * @param importance The importance level of the process.
 * @param isDefaultProcess True if this is the default process for the app.
 */
internal data class ProcessDetails(
    val processName: String,
    val pid: Int,
    val importance: Int,
    val isDefaultProcess: Boolean,
)
