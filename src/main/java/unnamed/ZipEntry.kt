/*
 * Describes one zip archive entry, using -1 or null for any field that is unknown. Timestamps can
 * come from three optional sources. Each time getter prefers the NTFS filetime, then
 * extended-timestamp seconds scaled to milliseconds. For modification time only, it finally falls
 * back to the DOS date and time. withExtendedTimestamps returns a copy with just the extended
 * timestamps replaced. children starts empty in every instance, and copies do not carry it over.
 */
package unnamed

class ZipEntry(
    val canonicalPath: SourcePath,
    val isDirectory: Boolean = false,
    private val comment: String = "",
    private val crc: Long = -1L,
    val compressedSize: Long = -1L,
    val size: Long = -1L,
    val compressionMethod: Int = -1,
    val offset: Long = -1L,
    private val dosLastModifiedAtDate: Int = -1,
    private val dosLastModifiedAtTime: Int = -1,
    private val ntfsLastModifiedAtFiletime: Long? = null,
    private val ntfsLastAccessedAtFiletime: Long? = null,
    private val ntfsCreatedAtFiletime: Long? = null,
    private val extendedLastModifiedAtSeconds: Int? = null,
    private val extendedLastAccessedAtSeconds: Int? = null,
    private val extendedCreatedAtSeconds: Int? = null
) {
    val children: MutableList<SourcePath> = mutableListOf()

    fun withExtendedTimestamps(
        extendedLastModifiedAtSeconds: Int?,
        extendedLastAccessedAtSeconds: Int?,
        extendedCreatedAtSeconds: Int?
    ): ZipEntry {
        // All other fields pass through unchanged; the three extended values replace the current
        // ones, even when null.
        return ZipEntry(
            canonicalPath = canonicalPath,
            isDirectory = isDirectory,
            comment = comment,
            crc = crc,
            compressedSize = compressedSize,
            size = size,
            compressionMethod = compressionMethod,
            offset = offset,
            dosLastModifiedAtDate = dosLastModifiedAtDate,
            dosLastModifiedAtTime = dosLastModifiedAtTime,
            ntfsLastModifiedAtFiletime = ntfsLastModifiedAtFiletime,
            ntfsLastAccessedAtFiletime = ntfsLastAccessedAtFiletime,
            ntfsCreatedAtFiletime = ntfsCreatedAtFiletime,
            extendedLastModifiedAtSeconds = extendedLastModifiedAtSeconds,
            extendedLastAccessedAtSeconds = extendedLastAccessedAtSeconds,
            extendedCreatedAtSeconds = extendedCreatedAtSeconds
        )
    }

    val creationTime: Long?
        get() = if (this.ntfsCreatedAtFiletime != null) {
            filetimeToEpochMillis(this.ntfsCreatedAtFiletime)
        } else {
            // Seconds become milliseconds, e.g. 1,700,000,000 gives 1,700,000,000,000; multiplying
            // by 1000L widens to Long before the product exceeds Int.
            this.extendedCreatedAtSeconds?.let { it * 1000L }
        }

    val lastAccessTime: Long?
        get() = if (this.ntfsLastAccessedAtFiletime != null) {
            filetimeToEpochMillis(this.ntfsLastAccessedAtFiletime)
        } else {
            this.extendedLastAccessedAtSeconds?.let { it * 1000L }
        }

    // Prefers the NTFS time, then the extended timestamp, then the DOS date and time.
    val lastModifiedTime: Long?
        get() = if (this.ntfsLastModifiedAtFiletime != null) {
            filetimeToEpochMillis(this.ntfsLastModifiedAtFiletime)
        } else {
            this.extendedLastModifiedAtSeconds?.let { it * 1000L } ?:
            if (this.dosLastModifiedAtTime != -1) {
                // A DOS time of -1 means no DOS timestamp was set, so the result is then null.
                dosDateTimeToEpochMillis(this.dosLastModifiedAtDate, this.dosLastModifiedAtTime)
            } else {
                null
            }
        }
}
