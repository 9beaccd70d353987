/*
 * Serializable message built from a NodeDescriptor. It holds the offset, the UTF-8 name bytes, the
 * child messages and the number of children left out of that list. Its size is computed once in
 * the constructor from the same four values that writeTo later writes, in the same field order, so
 * the two methods must change together.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

/**
 * A message whose serialized size is computed when it is created.
 */
final class ComputedSizeMessage extends SizedMessage {

  private static final ComputedSizeMessage[] EMPTY = {};

  /**
   * The offset reported by the descriptor.
   */
  private final long offset;

  /**
   * The UTF-8 bytes of the descriptor's name.
   */
  private final byte[] nameBytes;

  /**
   * The descriptor's children.
   */
  private final ChildMessage[] children;

  /**
   * The number of children not included in {@link #children}.
   */
  private final int count;

  private ComputedSizeMessage(
      long offset, byte[] nameBytes, ChildMessage[] children, int count) {
    // The size is summed from the arguments before the fields are assigned, because the call to
    // super must come first.
    super(computeSize(offset, nameBytes, children, count));
    this.offset = offset;
    this.nameBytes = nameBytes;
    this.children = children;
    this.count = count;
  }

  private static int computeSize(long offset, byte[] nameBytes, ChildMessage[] children,
      int count) {
    NodeSchema.Fields annotation = null;
    return FieldSizes.longFieldSize(annotation.offset, offset)
        + FieldSizes.bytesFieldSize(annotation.name, nameBytes)
        + FieldSizes.messagesFieldSize(annotation.children, children)
        + FieldSizes.intFieldSize(annotation.omittedCount, count);
  }

  static ComputedSizeMessage fromDescriptor(NodeDescriptor d) {
    // The omitted count is the total child count minus the children actually listed, so a total of
    // 5 with 3 listed gives 2.
    return new ComputedSizeMessage(d.getOffset(),
        FieldSizes.utf8Bytes(d.getName()), ChildMessage.fromList(d.getChildren()),
        d.getChildCount() - d.getChildren().size());
  }

  static ComputedSizeMessage[] fromDescriptors(List<NodeDescriptor> descriptors) {
    // Empty input returns the shared zero-length array instead of allocating a new one.
    if (descriptors.isEmpty()) {
      return EMPTY;
    }
    ComputedSizeMessage[] msgs = new ComputedSizeMessage[descriptors.size()];
    int i = 0;
    for (NodeDescriptor descriptor : descriptors) {
      msgs[i++] = fromDescriptor(descriptor);
    }
    return msgs;
  }

  /**
   * Writes the same values in the same order that computeSize measured, so the size given to super
   * matches the bytes written.
   */
  @Override public void writeTo(LG2 writer) throws IOException {
    NodeSchema.Fields annotation = null;
    writer.L0(annotation.offset, offset);
    writer.N2(annotation.name, nameBytes);
    writer.D2(annotation.children, children);
    writer.R2(annotation.omittedCount, count);
  }
}
