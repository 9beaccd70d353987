/*
 * Wraps a new DataBuffer in a SizedOutputBuffer whose capacity is clamped between 4 KiB and 1 MiB.
 */
package unnamed;

class BufferFactory implements OutputBufferAllocator {
  private static final int DEFAULT_INITIAL_BUFFER_CAPACITY = 4 * 1024;
  private static final int DEFAULT_INTERNAL_BUFFER_CAPACITY = 1024 * 1024;

  @Override
  public OutputBuffer create(int bufferCapacity) {
    // Clamp example: 100 becomes 4096, 2,000,000 becomes 1,048,576, and negative input becomes
    // 4096.
    bufferCapacity = Math.min(DEFAULT_INTERNAL_BUFFER_CAPACITY, Math.max(DEFAULT_INITIAL_BUFFER_CAPACITY, bufferCapacity));
    return new SizedOutputBuffer(new DataBuffer(), bufferCapacity);
  }
}
