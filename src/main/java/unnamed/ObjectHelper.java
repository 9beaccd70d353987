/*
 * Static helpers over java.util.Objects: null-tolerant equality, hashing, null checks that throw
 * NullPointerException with or without a message, and toString with a fallback value.
 */
package unnamed;

import java.util.Objects;

public class ObjectHelper {
    public static boolean equal(Object a, Object b){
        return Objects.equals(a,b);
    }

    public static int hashAll(Object... objects){
        // The varargs array goes to Objects.hash as a whole, so hashAll() with no arguments
        // returns 1.
        return Objects.hash(objects);
    }

    public static int hashOf(Object o){
        // Null hashes to 0. For a single value this differs from hashAll(x), which returns 31 plus
        // x's hash code.
        return o != null ? o.hashCode() : 0;
    }

    public static <T> T requireNonNullRef(T ref){
        if (ref == null){
            throw new NullPointerException();
        } else {
            return ref;
        }
    }

    public static <T> T requireNonNullWithMessage(T ref, String message){
        if (ref == null){
            throw new NullPointerException(message);
        } else {
            return ref;
        }
    }

    public static String toStringOrDefault(Object o, String defaultValue){
        return o != null ? o.toString() : defaultValue;
    }
}
