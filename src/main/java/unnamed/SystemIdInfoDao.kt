package unnamed

/** An interface to access [SystemIdInfo] data. */
interface SystemIdInfoDao {

    /**
     * Removes the [SystemIdInfo] for the given [Identifier].
     *
     * @param id The [Identifier].
     */
    fun removeSystemIdInfo(id: Identifier) {
        // Passes the generation as well, so this targets a single generation. removeAllForWorkSpec
        // covers every generation.
        removeSystemIdInfo(id.workSpecId, id.generation)
    }

    /**
     * @param id The [Identifier].
     * @return The workSpecId system id information, or `null`, if any.
     */
    fun getSystemIdInfo(id: Identifier): SystemIdInfo? {
        // The lookup uses the id and generation together. A different generation of the same work
        // spec does not match.
        return getSystemIdInfo(id.workSpecId, id.generation)
    }

    /**
     * @return The work spec ids
     */
    val workSpecIds: List<String>

    /**
     * Insert a [SystemIdInfo].
     *
     * @param info The [SystemIdInfo]
     */
    fun insertSystemIdInfo(info: SystemIdInfo)

    /**
     * Removes the [SystemIdInfo] for the given work spec id and generation.
     *
     * @param workSpecId The work spec id
     * @param generation the work specification generation
     */
    fun removeSystemIdInfo(workSpecId: String, generation: Int)

    /**
     * @param workSpecId The work specification id
     * @param generation the work specification generation
     * @return The workSpecId system id information, or `null`, if any.
     */
    fun getSystemIdInfo(workSpecId: String, generation: Int): SystemIdInfo?

    /**
     * Removes the SystemIdInfo records for the given `workSpecId`.
     *
     * @param workSpecId The work spec id
     */
    fun removeAllForWorkSpec(workSpecId: String)
}
