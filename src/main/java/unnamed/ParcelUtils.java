/*
 * writeToParcel and readFromParcel both walk the list from fields(type), so a parcel reads back
 * only through the same class it was written with. Each value goes through Parcel.writeValue and
 * readValue, which tag the value's kind. A reflection access error becomes an
 * IllegalStateException.
 */
package unnamed;

import android.os.Parcel;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Writes an object's own fields (those the given class declares, not static or transient) to a
 * parcel in declaration order, and reads them back in the same order.
 */
public final class ParcelUtils {
    private ParcelUtils() {
    }

    public static <T> void writeToParcel(Parcel dest, Class<T> type, T object) {
        try {
            for (Field field : fields(type)) {
                dest.writeValue(field.get(object));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T> void readFromParcel(Parcel parcel, Class<T> type, T object) {
        try {
            for (Field field : fields(type)) {
                Object value = parcel.readValue(type.getClassLoader());
                // A null read into a primitive field is skipped, because Field.set throws on null
                // for a primitive; that field keeps its current value.
                if (value != null || !field.getType().isPrimitive()) {
                    field.set(object, value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static java.util.List<Field> fields(Class<?> type) {
        java.util.List<Field> fields = new java.util.ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            // Synthetic fields, such as an inner class's reference to its outer instance, are left
            // out of both writing and reading.
            if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }
}
