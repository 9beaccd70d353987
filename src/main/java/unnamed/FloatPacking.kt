package unnamed

object FloatPacking {
  val FLOAT_MAX_VALUE = Float.MAX_VALUE
  /**
   * Packs two floats (value and velocity) into a single long.
   */
  fun packFloats(value: Float, velocity: Float): PackedMotion {
    // Raw bits keep NaN payloads exactly, so unpacking gets back the same bits.
    val valueBits = java.lang.Float.floatToRawIntBits(value).toLong()
    val velocityBits = java.lang.Float.floatToRawIntBits(velocity).toLong()
    // Value goes in the high 32 bits. Velocity is masked because toLong() sign-extends: -1.0f has
    // bits 0xBF800000, which would otherwise fill the top half with ones.
    return PackedMotion(valueBits shl 32 or (velocityBits and 0xffffffffL))
  }
}
