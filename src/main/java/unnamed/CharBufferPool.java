/*
 * Gives each thread one reusable char array, replacing it only when more room is needed:
 * getBuffer(100) then getBuffer(50) returns the same 100-long array, old contents intact.
 */
package unnamed;

public final class CharBufferPool {
  private static final ThreadLocal<char[]> BUFFERS = new ThreadLocal<char[]>();

  public static char[] getBuffer(int minCapacity) {
    char[] buffer = BUFFERS.get();
    if(buffer == null || buffer.length < minCapacity) {
      buffer = new char[minCapacity];
      BUFFERS.set(buffer);
    }

    return buffer;
  }
}
