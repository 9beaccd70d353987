/*
 * Wraps a byte array as a Resource2 whose size is the array length; recycle has nothing to
 * release.
 */
package unnamed;

public class ByteArrayResource implements Resource2<byte[]> {

  private final byte[] data;

  public ByteArrayResource(final byte[] data) {
    this.data = ByteArrays.copyOf(data);
  }

  @Override
  public void recycle() {
    // do nothing.
  }

  @Override
  public byte[] get() {
    // Returns the stored field itself on every call, not a fresh array.
    return data;
  }

  @Override
  public int getSize() {
    return data.length;
  }

  @Override
  public Class<byte[]> getResourceClass() {
    return byte[].class;
  }
}
