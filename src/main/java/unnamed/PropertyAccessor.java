/*
 * Abstract base describing one property: it keeps the annotated TypeBase given at construction and
 * derives the raw class from it, while every other query is left abstract for subclasses to
 * answer.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

public abstract class PropertyAccessor {
    /**
     * Set once in the constructor and never reassigned, so getAnnotated and getRawType always
     * reflect the same type.
     */
    protected final TypeBase annotated;

    protected PropertyAccessor(TypeBase typeBase) {
        this.annotated = typeBase;
    }

    public Class<?> getRawType() {
        return this.annotated.getRawClass();
    }

    public TypeBase getAnnotated() {
        return this.annotated;
    }

    public abstract Jd getMutator();

    public abstract Class<?>[] getClasses();

    public abstract JsonFormat.b getFormat();

    public abstract Jd getGetter();

    public abstract List<rv> getAliases();

    public abstract me_2 getNameInfo();

    public abstract Jd getSetter();

    public abstract KP1 getMetadata();

    public abstract Dd getContext();

    public abstract a40<Object, Object> getSerializer();

    public abstract JsonInclude.a mergeInclusion(JsonInclude.a aVar);

    public abstract Object resolveValue(boolean z);

    public abstract boolean isRequired();
}
