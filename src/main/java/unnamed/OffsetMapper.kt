package unnamed

/**
 * Mapper to convert between original text offsets and transformed text offsets.
 */
internal interface OffsetMapper {
  /**
   * Converts an offset in the original (non-transformed) text to the corresponding offset in the
   * transformed text.
   *
   * @param offset The character offset in the original text.
   * @return The corresponding offset in the transformed text.
   */
  fun originalToTransformed(offset: Int): Int

  /**
   * Converts an offset in the transformed text to the corresponding offset in the original
   * (non-transformed) text.
   *
   * @param offset The character offset in the transformed text.
   * @return The corresponding offset in the original text.
   */
  fun transformedToOriginal(offset: Int): Int

  /**
   * Finds the start boundary of the previous word from the given offset.
   *
   * @param offset Current cursor position in the transformed text.
   * @return Offset at the start of the previous word.
   */
  fun previousWordBoundary(offset: Int): Int

  /**
   * Finds the boundary of the next word from the given offset.
   *
   * @param offset Current cursor position in the transformed text.
   * @return Offset at the next word boundary.
   */
  fun nextWordBoundary(offset: Int): Int
}
