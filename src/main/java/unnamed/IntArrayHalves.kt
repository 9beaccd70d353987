package unnamed

/**
 * Gives indexed access to the second half of the wrapped array.
 */
@JvmInline
internal value class IntArrayHalves(val data: IntArray) {
  private fun halfSize(): Int = data.size / 2

  /**
   * Index 0 maps to data[size / 2], so for size 10, index 2 reads data[7].
   */
  fun get(index: Int): Int = data[index + halfSize()]

  fun set(index: Int, value: Int) { data[index + halfSize()] = value }
}
