package unnamed;

import com.fasterxml.jackson.annotation.Nulls;

import java.io.Serializable;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation that configures how null values of a property, and of its contents,
 * are to be handled.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.ANNOTATION_TYPE, ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER })
public @interface SetterNulls
{
    /**
     * The property name this annotation is tied to; empty by default.
     */
    public String value() default "";
    
    /**
     * How a null value of the corresponding property is to be handled.
     */
    public Nulls nulls() default Nulls.DEFAULT;
    
    /**
     * How null content values (for container properties: Maps, Collections,
     * arrays) of the corresponding property are to be handled.
     */
    public Nulls contentNulls() default Nulls.DEFAULT;

    /**
     * Container class used to contain JsonSetter configuration settings.
     */
    @SuppressWarnings("serial")
    public static class NullsValue implements Serializable
    {
    	/**
    	 * Value used for indicating default setting.
    	 */
    	protected final static NullsValue DEFAULT_VALUE = new NullsValue(Nulls.DEFAULT, Nulls.DEFAULT);

    	private final Nulls valueNulls;
        private final Nulls contentNulls;

        /**
         * valueOf and from never pass null here, so equals and hashCode can rely on non-null
         * fields.
         */
        protected NullsValue(Nulls nulls, Nulls contentNulls)
        {
            this.valueNulls = nulls;
            this.contentNulls = contentNulls;
        }

        private static boolean isDefault(Nulls valueNulls, Nulls contentNulls)
        {
        	return (valueNulls == Nulls.DEFAULT) && (contentNulls == Nulls.DEFAULT);
        }
        
        /*
        /**********************************************************
        /* Life-cycle, factory methods
        /**********************************************************
         */

        public static NullsValue valueOf(Nulls nulls, Nulls contentNulls) {
            // Null arguments are normalized to DEFAULT before the default check, so valueOf(null,
            // null) yields DEFAULT_VALUE.
            if (nulls == null) {
                nulls = Nulls.DEFAULT;
            }
            if (contentNulls == null) {
                contentNulls = Nulls.DEFAULT;
            }
            // The all-default combination always returns the shared DEFAULT_VALUE instance instead
            // of a new object.
            if (isDefault(nulls, contentNulls)) {
            	return DEFAULT_VALUE;
            }
            return new NullsValue(nulls, contentNulls);
        }

        /**
         * Accessor for the default instance.
         *
         * @return Default instance with defaults
         */
        public static NullsValue getDefault() {
            return DEFAULT_VALUE;
        }
        
        /**
         * A missing annotation means default handling for both the value and its contents.
         */
        public static NullsValue from(SetterNulls src)
        {
            if (src == null) {
                return DEFAULT_VALUE;
            }
            return valueOf(src.nulls(), src.contentNulls());
        }

        /*
        /**********************************************************
        /* Accessors for various settings
        /**********************************************************
        */

        /**
         * Accessor for the configured handling of null values of the property;
         * null if the default handling applies.
         */
        public Nulls getValueNulls() { return (valueNulls == Nulls.DEFAULT) ? null : valueNulls; }
        
        /**
         * Accessor for the configured handling of null content values;
         * null if the default handling applies.
         */
        public Nulls getContentNulls() { return (contentNulls == Nulls.DEFAULT) ? null : contentNulls; }

        /*
        /**********************************************************
        /* Standard methods
        /**********************************************************
        */

        @Override
        public boolean equals(Object o)
        {
            if (o == this) return true;
            if (o == null) return false;
            // Requires the exact same class, so a subclass instance never equals a base instance.
            if (o.getClass() == getClass()) {
                NullsValue other = (NullsValue) o;
                // Enum constants are singletons, so comparing references is enough here.
                return (other.valueNulls == valueNulls)
                        && (other.contentNulls == contentNulls);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Shifts contentNulls by two bits before adding, e.g. ordinals 1 and 2 give 1 + (2 <<
            // 2) = 9; equal objects always get equal hashes.
            return valueNulls.ordinal() + (contentNulls.ordinal() << 2);
        }

        @Override
        public String toString() {
            return String.format("JsonSetter.Value(valueNulls=%s,contentNulls=%s)",
            		valueNulls, contentNulls);
        }
    }
}
