/*
 * Wraps a BaseSerializer so that it writes normally only when the class from the provider's K() is
 * null or matches one of the given types; otherwise the delegate's fallback method is called. wrap
 * picks a loop-free filter for a one-element array and a loop-based filter for any other length.
 * Both filters forward visitor calls unchanged and keep the filter when an unwrapping serializer
 * is derived.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.Serializable;

/**
 * Helper class used to implement some aspects of declarative filters; specifically,
 * type-based inclusion checks.
 */
public abstract class TypeFilteredSerializer
{
    public static BaseSerializer wrap(BaseSerializer src, Class<?>[] types)
    {
        // Length 1 uses the loop-free filter; length 0 gets a MultiTypeFilter that matches only
        // when K() yields null; a null array fails on .length.
        if (types.length == 1) {
            return new SingleTypeFilter(src, types[0]);
        }
        return new MultiTypeFilter(src, types);
    }

    /**
     * Filter for the case where only a single type is included.
     */
    private final static class SingleTypeFilter
        extends BaseSerializer
        implements Serializable
    {
        /**
         * Receives every call; it is also passed to super so the base is set up from it.
         */
        protected final BaseSerializer delegate;
        
        protected final Class<?> type;
        
        protected SingleTypeFilter(BaseSerializer src, Class<?> incl)
        {
            super(src);
            delegate = src;
            type = incl;
        }

        @Override
        public SingleTypeFilter unwrappingSerializer(LD1 nt)
        {
            // Wraps the delegate's unwrapping serializer with the same type, so filtering survives
            // unwrapping.
            return new SingleTypeFilter(delegate.unwrappingSerializer(nt), type);
        }

        @Override
        public void acceptFormatVisitor(FormatVisitorWrapper<Object> visitor) {
            // Visitors see the delegate's format, whatever the type filter.
            delegate.acceptFormatVisitor(visitor);
        }

        @Override
        public void acceptSchemaVisitor(FormatVisitorWrapper<Object> visitor) {
            delegate.acceptSchemaVisitor(visitor);
        }

        @Override
        public void serialize(Object value, JsonGenerator gen, PG2 prov)
        throws Exception
        {
            Class<?> runtimeType = prov.K();
            // no known type is serialized normally
            if (runtimeType != null && !type.isAssignableFrom(runtimeType)) {
                delegate.serializeFallback(value, gen, prov);
            } else {
                delegate.serialize(value, gen, prov);
            }
        }

        @Override
        public void serializeWithType(Object value, JsonGenerator gen, PG2 prov)
            throws Exception
        {
            Class<?> runtimeType = prov.K();
            // no known type is serialized normally
            if (runtimeType != null && !type.isAssignableFrom(runtimeType)) {
                delegate.serializeWithTypeFallback(value, gen, prov);
            } else {
                delegate.serializeWithType(value, gen, prov);
            }
        }
    }

    /**
     * General version that allows multiple inclusion-checked types.
     */
    private final static class MultiTypeFilter
        extends BaseSerializer
        implements Serializable
    {
        protected final BaseSerializer delegate;
        
        /**
         * Checked in array order; the first assignable type ends the search.
         */
        protected final Class<?>[] types;
        
        protected MultiTypeFilter(BaseSerializer src, Class<?>[] incls)
        {
            super(src);
            delegate = src;
            types = incls;
        }

        /**
         * Matches when dynType is null or is a listed type or a subtype of one; e.g. with
         * {CharSequence, Number}, Long matches through Number and Boolean matches none.
         */
        private final boolean matchesAnyType(Class<?> dynType)
        {
            if (dynType == null) { // untyped is fine
                return true;
            }
            for (int i = 0, len = types.length; i < len; ++i) {
                if (types[i].isAssignableFrom(dynType)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public MultiTypeFilter unwrappingSerializer(LD1 nt)
        {
            // Keeps the same types array around the delegate's unwrapping serializer.
            return new MultiTypeFilter(delegate.unwrappingSerializer(nt), types);
        }

        @Override
        public void acceptFormatVisitor(FormatVisitorWrapper<Object> visitor) {
            delegate.acceptFormatVisitor(visitor);
        }

        @Override
        public void acceptSchemaVisitor(FormatVisitorWrapper<Object> visitor) {
            delegate.acceptSchemaVisitor(visitor);
        }

        @Override
        public void serialize(Object value, JsonGenerator gen, PG2 prov)
        throws Exception
        {
            // A match calls the regular method and a miss calls the fallback, decided per value.
            if (matchesAnyType(prov.K())) {
                delegate.serialize(value, gen, prov);
            } else {
                delegate.serializeFallback(value, gen, prov);
            }
        }

        @Override
        public void serializeWithType(Object value, JsonGenerator gen, PG2 prov)
            throws Exception
        {
            // Same choice for the type-aware path.
            if (matchesAnyType(prov.K())) {
                delegate.serializeWithType(value, gen, prov);
            } else {
                delegate.serializeWithTypeFallback(value, gen, prov);
            }
        }
    }
}
