/*
 * Abstract view of a reflected member. Subclasses supply the owner, type, name, modifiers,
 * annotation lookups and equality, while isStatic is derived from the modifier bits through
 * java.lang.reflect.Modifier.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Modifier;

public abstract class ReflectedMember {
    protected ReflectedMember() {}

    public abstract OwnerType getOwner();

    public abstract Class<?> getType();

    protected abstract int getModifiers();

    public boolean isStatic() {
        return Modifier.isStatic(getModifiers());
    }

    public abstract String getName();

    @Override
    public abstract boolean equals(Object object);

    @Override
    public abstract int hashCode();

    public abstract <A extends Annotation> A getAnnotation(Class<A> annotationClass);

    public abstract boolean hasParameterType(Class<?> t);

    public abstract boolean hasAnyAnnotation(Class<? extends Annotation>[] types);
}
