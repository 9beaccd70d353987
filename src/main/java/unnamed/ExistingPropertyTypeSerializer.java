/*
 * One shared, stateless type serializer that reports EXISTING_PROPERTY inclusion and only writes
 * the start and end of structured values around a type id. Contextualizing it for a property with
 * a(property) returns the same instance, so the shared instance from getInstance stays in use.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.type.WritableTypeId;

import java.io.IOException;

/**
 * Shared type serializer that reports {@link JsonTypeInfo.As#EXISTING_PROPERTY} inclusion.
 */
public class ExistingPropertyTypeSerializer
    extends nj3
{
    private static final ExistingPropertyTypeSerializer INSTANCE = new ExistingPropertyTypeSerializer();

	/*
    /**********************************************************
    /* Instantiation
    /**********************************************************
     */

    protected ExistingPropertyTypeSerializer() {
        super(null, null);
    }

    public static ExistingPropertyTypeSerializer getInstance() {
        return INSTANCE;
    }
	/*
    /**********************************************************
    /* Overrides: basic
    /**********************************************************
     */

    @Override
    public JsonTypeInfo.As c() { return JsonTypeInfo.As.EXISTING_PROPERTY; }

	/*
    /**********************************************************
    /* Overrides: write methods
    /**********************************************************
     */

    @Override
    public WritableTypeId g(JsonGenerator g, WritableTypeId typeId) throws IOException {
        // Only structured values (objects and arrays) get a prefix
        if (typeId.f.isStructStart()) {
            // If D0() returns true, typeId.g is cleared and only the matching start token is
            // written with typeId.a; otherwise y3 handles the prefix. Scalar tokens fall through
            // and return null without writing anything.
            if (g.D0()) {
                typeId.g = false;
                if (typeId.f == JsonToken.START_OBJECT) {
                    g.r3(typeId.a);
                } else if (typeId.f == JsonToken.START_ARRAY) {
                    g.o3(typeId.a);
                }
                return typeId;
            }
            return g.y3(typeId);
        }
        return null;
    }

    @Override
    public WritableTypeId h(JsonGenerator g, WritableTypeId typeId)
            throws IOException {
        // A null typeId means the prefix step wrote nothing for a scalar, so nothing is closed
        // here either, which keeps prefix and suffix paired.
        return typeId == null ? null : g.z3(typeId);
    }

    @Override
    public ExistingPropertyTypeSerializer a(qv property) {
        return this;
    }
}
