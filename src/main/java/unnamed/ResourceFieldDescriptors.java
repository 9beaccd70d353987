/*
 * Shared field descriptors, each built by FieldDescriptor.of from a field number, a second integer
 * and a field name.
 */
package unnamed;

public final class ResourceFieldDescriptors {
  public static final FieldDescriptor nameField = FieldDescriptor.of(1, 10, "name");
  public static final FieldDescriptor versionField = FieldDescriptor.of(2, 18, "version");
  public static final FieldDescriptor attributesField = FieldDescriptor.of(3, 26, "attributes");
  public static final FieldDescriptor droppedAttributesCountField = FieldDescriptor.of(4, 32, "droppedAttributesCount");
}
