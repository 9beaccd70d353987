/*
 * Each constant is built once, when the class loads, by FieldDescriptor.of from two ints and the
 * field's name, so all users share the same descriptor objects. The constants are not declared in
 * order of their first number, so refer to them by name rather than by position.
 */
package unnamed;

/**
 * Pre-defined {@link FieldDescriptor} instances for data point fields.
 */
public final class DataPointFields {

    public static final FieldDescriptor attributes = FieldDescriptor.of(7, 58, "attributes");

    public static final FieldDescriptor startTimeUnixNano = FieldDescriptor.of(2, 17, "startTimeUnixNano");

    public static final FieldDescriptor timeUnixNano = FieldDescriptor.of(3, 25, "timeUnixNano");

    public static final FieldDescriptor exemplars = FieldDescriptor.of(5, 42, "exemplars");

    public static final FieldDescriptor flags = FieldDescriptor.of(8, 64, "flags");

    public static final FieldDescriptor asDouble = FieldDescriptor.of(4, 33, "asDouble");

    public static final FieldDescriptor asInt = FieldDescriptor.of(6, 49, "asInt");
}
