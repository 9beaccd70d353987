/*
 * Holds a uuid string with major and minor numbers, and compares and hashes by all three, so equal
 * triples match as map keys or set members.
 */
package unnamed

data class AttendanceBluetoothScanData(val uuid: String, val major: Int, val minor: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AttendanceBluetoothScanData) return false

        if (uuid != other.uuid) return false
        if (major != other.major) return false
        if (minor != other.minor) return false

        return true
    }

    override fun hashCode(): Int {
        // Because of the multiplier 31, field order counts: for the same uuid, major 1 and minor 2
        // gives 961h+33, while major 2 and minor 1 gives 961h+63.
        var result = uuid.hashCode()
        result = 31 * result + major.hashCode()
        result = 31 * result + minor.hashCode()
        return result
    }
}
