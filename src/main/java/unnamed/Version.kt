/*
 * Parses and compares versions of the form major.minor.patch with an optional dash suffix. parse
 * returns null for null, blank or non-matching input. Ordering, equality and hashing use only the
 * three numbers, and the suffix shows up only in toString.
 */
package unnamed

import java.math.BigInteger

class Version private constructor(val major: Int, val minor: Int, val patch: Int, private val description: String): Comparable<Version> {

    companion object {
        private val ZERO: Version = Version(0, 0, 0, "")
        private val MINOR :Version = Version(0, 1, 0, "")
        private val MAJOR :Version = Version(1, 0, 0, "")
        private val DEFAULT: Version = MAJOR

        fun getMinorVersion(): Version {
            return MINOR
        }

        @JvmStatic
        fun parse(version: String?): Version? {
            version?.takeUnless { it.isBlank() }?.let {
               // All three numeric parts are required because the minor and patch groups are not
               // optional: "1.2" fails, while "1.2.3-beta" keeps "beta" as the description.
               Regex("(\\d+)(?:\\.(\\d+))(?:\\.(\\d+))(?:-(.+))?")
                .matchEntire(it)
            }?.let {


                return Version(
                    it.groups[1]?.value?.toInt() ?: return null,
                    it.groups[2]?.value?.toInt() ?: return null,
                    it.groups[3]?.value?.toInt() ?: return null,
                    it.groups[4]?.value ?: ""
                )
            }

            return null;
        }

    }

    // major, minor and patch packed into one number so versions compare in order
    private val bigInteger by lazy {
        val minorBigInt = BigInteger.valueOf(minor.toLong())
        val majorBigInt = BigInteger.valueOf(major.toLong())
        // Each part gets its own 32-bit slot with major highest, so 1.2.3 becomes (1 shl 64) + (2
        // shl 32) + 3, and a larger minor can never outrank a larger major.
        majorBigInt.shiftLeft(32).or(minorBigInt).shiftLeft(32)
            .or(BigInteger.valueOf(patch.toLong()))
    }


    override operator fun compareTo(other: Version): Int {
        return bigInteger.compareTo(other.bigInteger)
    }

    override fun equals(other: Any?): Boolean {
        if(other !is Version) return false
        return major == other.major && minor == other.minor && patch == other.patch
    }
    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + major;
        result = 31 * result + minor;
        result = 31 * result + patch;
        return result;
    }

    override fun toString(): String {
        val descriptionSuffix = if (description.isNotBlank()) "-$description" else ""
        return "${major}.${minor}.${patch}${descriptionSuffix}"
    }


}
