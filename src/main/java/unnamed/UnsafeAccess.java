/*
 * Gives reflective access to sun.misc.Unsafe for raw field and array reads. Availability is
 * computed once, at class load: a config property, whose default is true only on Java 22 and
 * earlier, must allow it, and the Unsafe instance must be obtainable. UNSAFE sits in a nested
 * holder, so it is fetched only when first touched. The accessors dereference UNSAFE directly and
 * throw NullPointerException when it could not be obtained, so isAvailable() must be checked
 * before using them.
 */
package unnamed;

import io.opentelemetry.api.internal.ConfigUtil;
import java.lang.reflect.Field;

import sun.misc.Unsafe;

class UnsafeAccess {
  private static final boolean unsafeAvailable = checkAvailability();

  private UnsafeAccess() {}

  static int arrayBaseOffset(Class<?> clazz) {
    return UnsafeHolder.UNSAFE.arrayBaseOffset(clazz);
  }

  private static boolean checkAvailability() {
    // Enabled by default only on Java 22 and earlier; the property overrides the default.
    double version = javaSpecVersion();
    // parseBoolean accepts only a case-insensitive "true", so any other property value disables
    // access, and a version of -1.0 selects the "false" default.
    if (!Boolean.parseBoolean(
        ConfigUtil.getString(
            "otel.java.experimental.exporter.unsafe.enabled",
            (version != -1.0 && version <= 22.0) ? "true" : "false"))) {
      return false;
    }
    try {
      // Loading without initialization only checks that the class exists; reading
      // UnsafeHolder.UNSAFE then runs getUnsafe.
      Class.forName("sun.misc.Unsafe", false, UnsafeAccess.class.getClassLoader());
      return UnsafeHolder.UNSAFE != null;
    } catch (ClassNotFoundException e) {
      // ignore (we return not available below)
    }
    return false;
  }

  static byte getByte(Object object, long fieldOffset) {
    return UnsafeHolder.UNSAFE.getByte(object, fieldOffset);
  }

  private static double javaSpecVersion() {
    String version = System.getProperty("java.specification.version");
    if (version == null) {
      return -1.0;
    }
    try {
      // Handles both the "1.8" and the "17" forms, since 1.8 and 17.0 both compare against 22.0.
      return Double.parseDouble(version);
    } catch (NumberFormatException ignored) {
      return -1.0;
    }
  }

  static long getLong(Object object, long fieldOffset) {
    return UnsafeHolder.UNSAFE.getLong(object, fieldOffset);
  }

  static Object getObject(Object obj, long fieldOffset) {
    return UnsafeHolder.UNSAFE.getObject(obj, fieldOffset);
  }

  static boolean isAvailable() {
    return unsafeAvailable;
  }

  static long objectFieldOffset(Field field) {
    return UnsafeHolder.UNSAFE.objectFieldOffset(field);
  }

  private static class UnsafeHolder {
    public static final Unsafe UNSAFE = getUnsafe();

    private static Unsafe getUnsafe() {
      try {
        // theUnsafe is the static field that holds the instance; any reflection failure yields
        // null instead of an exception.
        Field field = Unsafe.class.getDeclaredField("theUnsafe");
        field.setAccessible(true);
        return (Unsafe) field.get(null);
      } catch (Exception e) {
        return null;
      }
    }
  }
}
