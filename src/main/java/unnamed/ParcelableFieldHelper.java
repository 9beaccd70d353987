/*
 * Writes and reads an object's own fields to and from a Parcel by reflection, plus helpers for
 * nullable Lists and Sets. Every value is preceded by an int flag, 0 for null and 1 for present,
 * so each reader must mirror its writer exactly. writeFields and readFields use isFieldSupported
 * to pick the same fields, and reading relies on getDeclaredFields giving them in the order they
 * were written.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrelor.android.app.logging.LogDispatcher;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ParcelableFieldHelper {
    private static final String TAG = "s02";
    /**
     * Accepted field types: boolean, double, float, int and long as primitives, boxes and arrays
     * of each, plus String and String[]; char, byte and short fields are not in the set and are
     * skipped.
     */
    private static final Set<Class> SUPPORTED_TYPES;

    static {
        SUPPORTED_TYPES = new HashSet<Class>();
        SUPPORTED_TYPES.add(boolean.class);
        SUPPORTED_TYPES.add(double.class);
        SUPPORTED_TYPES.add(float.class);
        SUPPORTED_TYPES.add(int.class);
        SUPPORTED_TYPES.add(long.class);

        SUPPORTED_TYPES.add(boolean[].class);
        SUPPORTED_TYPES.add(double[].class);
        SUPPORTED_TYPES.add(float[].class);
        SUPPORTED_TYPES.add(int[].class);
        SUPPORTED_TYPES.add(long[].class);

        SUPPORTED_TYPES.add(Boolean.class);
        SUPPORTED_TYPES.add(Double.class);
        SUPPORTED_TYPES.add(Float.class);
        SUPPORTED_TYPES.add(Integer.class);
        SUPPORTED_TYPES.add(Long.class);

        SUPPORTED_TYPES.add(Boolean[].class);
        SUPPORTED_TYPES.add(Double[].class);
        SUPPORTED_TYPES.add(Float[].class);
        SUPPORTED_TYPES.add(Integer[].class);
        SUPPORTED_TYPES.add(Long[].class);

        SUPPORTED_TYPES.add(String.class);
        SUPPORTED_TYPES.add(String[].class);
    }

    public static <T> void writeFields(Parcel parcel, Class<T> type, T box) {
        Object value;
        // Only fields declared by type itself are visited; inherited fields are not written.
        for (Field field : type.getDeclaredFields()) {
            if (isFieldSupported(field, type)) {
                try {
                    field.setAccessible(true);
                    value = field.get(box);
                } catch (IllegalAccessException e) {
                    LogDispatcher.warn(TAG, "autoParcel : Could not access " + field.getName() + " in "
                            + type.getSimpleName());
                    // An unreadable field is written as null, keeping the flags in step with
                    // readFields, which still reads one flag for it.
                    value = null;
                }

                if (value == null) {
                    parcel.writeInt(0);
                } else {
                    parcel.writeInt(1);
                    // writeValue stores a type marker with the value, which readValue uses to
                    // rebuild it.
                    parcel.writeValue(value);
                }
            }
        }
    }

    public static <T> void readFields(Parcel parcel, Class<T> type, T box) {
        for (Field field : type.getDeclaredFields()) {
            if (isFieldSupported(field, type)) {
                Object value = parcel.readInt() == 0 ? null :
                        parcel.readValue(field.getType().getClassLoader());

                try {
                    field.setAccessible(true);
                    field.set(box, value);
                } catch (IllegalAccessException e) {
                    LogDispatcher.warn(TAG, "autoUnParcel : Could not access " + field.getName() + " in "
                            + box.getClass());
                }
            }
        }
    }

    private static boolean isFieldSupported(Field field, Class type) {
        // Static fields are skipped without a warning.
        if (Modifier.isStatic(field.getModifiers())) {
            return false;
        }
        if (Modifier.isFinal(field.getModifiers())) {
            LogDispatcher.warn(TAG, "isFieldSupported : Non-static final member " + field.getName()
                    + " in class " + type.getSimpleName() + " ignored.");
            return false;
        }
        // Any Parcelable subtype qualifies as well as the listed types.
        return SUPPORTED_TYPES.contains(field.getType())
                || Parcelable.class.isAssignableFrom(field.getType());
    }

    /**
     * Helper method to read Lists more easily rather than using Parcel.readList() which takes a
     * List of what is expected which cannot work with generics.
     * <p>
     * We also require E.class because of generic type erasure
     *
     * @param in            The Parcel to read from
     * @param typeParameter The type of the list e.g. SomeClass.class
     * @return The specified list if found or null
     */
    public static <E> List<E> readList(Parcel in, Class<E> typeParameter) {
        // Any flag other than 1 yields null, matching the 0 writeList writes for a null list.
        if (in.readInt() == 1) {
            List<E> list = new ArrayList<E>();
            in.readList(list, typeParameter.getClassLoader());
            return list;
        }
        return null;
    }

    /**
     * @see #readList(Parcel, Class)
     */
    public static <E> Set<E> readSet(Parcel in, Class<E> typeParameter) {
        if (in.readInt() == 1) {
            List<E> list = new ArrayList<E>();
            in.readList(list, typeParameter.getClassLoader());
            // LinkedHashSet keeps the order writeSet wrote in and drops duplicates.
            return new LinkedHashSet<E>(list);
        }
        return null;
    }

    public static void writeList(Parcel out, List<?> list) {
        if (list == null) {
            // For null only the 0 flag is written, and readList then reads nothing more.
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeList(list);
        }
    }

    public static void writeSet(Parcel out, Set<?> set) {
        if (set == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            // Copied into an ArrayList so writeList can carry it; the set's iteration order
            // becomes the order readSet restores.
            out.writeList(new ArrayList(set));
        }
    }
}
