/*
 * Defines a runtime annotation that carries an id string and an OptBoolean useInput flag. Its
 * nested Value2 is an immutable id/flag pair built from that annotation. The factory methods turn
 * an empty-string id into null. When both parts are null they return the shared EMPTY instance, so
 * an absent annotation and one left at its defaults give the same value. equals and hashCode both
 * take the id and the flag into account.
 */
package unnamed;

import com.fasterxml.jackson.annotation.OptBoolean;

import java.io.Serializable;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE, ElementType.METHOD, ElementType.FIELD, ElementType.PARAMETER})
public @interface InjectAnnotation {

    public static class Value2 implements Serializable {

        protected final Object id;
        protected final Boolean useInput;
        protected static final Value2 EMPTY = new Value2(null, null);

        protected Value2(Object obj, Boolean value2) {
            this.id = obj;
            this.useInput = value2;
        }

        private static boolean isEmpty(Object obj, Boolean bool) {
            return obj == null && bool == null;
        }

        public static Value2 of(Object obj, Boolean get) {
            // An empty id counts as absent, so of("", null) returns EMPTY instead of a new
            // instance.
            if ("".equals(obj)) {
                obj = null;
            }
            return isEmpty(obj, get) ? EMPTY : new Value2(obj, get);
        }

        public static Value2 ofId(Object id) {
            return of(id, null);
        }

        public static Value2 from(InjectAnnotation injectAnnotation) {
            if (injectAnnotation == null) {
                return EMPTY;
            }
            // The default value "" becomes a null id, and asBoolean gives null for
            // OptBoolean.DEFAULT, so an annotation left at its defaults yields EMPTY.
            return of(injectAnnotation.value(), injectAnnotation.useInput().asBoolean());
        }

        public Object getId() {
            return this.id;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            // Because the classes must match exactly, a subclass instance never equals a Value2
            // with the same parts.
            if (obj == null || obj.getClass() != getClass()) {
                return false;
            }
            Value2 value2 = (Value2) obj;
            if (!OptBoolean.equals(this.useInput, value2.useInput)) {
                return false;
            }
            Object obj3 = this.id;
            if (obj3 == null) {
                return value2.id == null;
            }
            return obj3.equals(value2.id);
        }

        public boolean isPresent() {
            return this.id != null;
        }

        /**
         * Returns this when the id would not change, so a call with an equal id allocates nothing;
         * useInput is carried over unchanged.
         */
        public Value2 withId(Object obj) {
            if (obj == null) {
                if (this.id == null) {
                    return this;
                }
            } else if (obj.equals(this.id)) {
                return this;
            }
            return new Value2(obj, this.useInput);
        }

        /**
         * Example: an id whose hash is 10 and a useInput of TRUE give 1 + 10 + 1231 = 1242; a null
         * part adds nothing.
         */
        public int hashCode() {
            int hashCode = 1;
            Object obj = this.id;
            if (obj != null) {
                hashCode = 1 + obj.hashCode();
            }
            Boolean bool = this.useInput;
            return bool != null ? hashCode + bool.hashCode() : hashCode;
        }

        public String toString() {
            return String.format("JacksonInject.Value(id=%s,useInput=%s)", this.id, this.useInput);
        }
    }

    OptBoolean useInput() default OptBoolean.DEFAULT;

    String value() default "";
}
