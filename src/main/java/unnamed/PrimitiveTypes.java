package unnamed;

import java.lang.reflect.Type;

/** Defines an immutable set of utility methods on primitive types and their wrapper classes. */
public final class PrimitiveTypes {

  /** Returns {@code true} if the given {@code type} is a primitive type (such as {@code int}). */
  public static boolean isPrimitiveType(Type type) {
    // Only a Class can be primitive, so parameterized or other Type instances give false.
    return (type instanceof Class) && ((Class<?>) type).isPrimitive();
  }

  /** Returns the wrapper {@link Class} of the given {@link Class} of a primitive. */
  @SuppressWarnings("unchecked")
  public static <T> Class<T> toWrapperClass(Class<T> type) {
    if (type == Integer.TYPE) {
      return (Class<T>) Integer.class;
    } else if (type == Float.TYPE) {
      return (Class<T>) Float.class;
    } else if (type == Byte.TYPE) {
      return (Class<T>) Byte.class;
    } else if (type == Double.TYPE) {
      return (Class<T>) Double.class;
    } else if (type == Long.TYPE) {
      return (Class<T>) Long.class;
    } else if (type == Character.TYPE) {
      return (Class<T>) Character.class;
    } else if (type == Boolean.TYPE) {
      return (Class<T>) Boolean.class;
    } else if (type == Short.TYPE) {
      return (Class<T>) Short.class;
    } else if (type == Void.TYPE) {
      return (Class<T>) Void.class;
    }
    // Any other class comes back unchanged, wrapper classes included; e.g. String.class returns
    // String.class.
    return type;
  }
}
