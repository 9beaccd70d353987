package unnamed

/**
 * [Scale] which scales both axis by the same [value].
 */
data class FixedScale(
    val value: Float
) : Scale {
    /**
     * Both sizes are ignored; value is packed as both axis factors.
     */
    override fun scale(srcSize: Long, dstSize: Long): Long {
        return packFloats(value, value)
    }
}
