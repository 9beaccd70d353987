/*
 * Provides a shared runtime instance of MethodAnnotation and a helper that puts it at the front of
 * an annotation array unless one is already present.
 */
package unnamed;

import java.lang.annotation.Annotation;

final class DefaultAnnotationInstance implements MethodAnnotation {
    private static final MethodAnnotation INSTANCE = new DefaultAnnotationInstance();

    DefaultAnnotationInstance() {
    }

    /**
     * Example: two annotations with no MethodAnnotation give a new array of three, with INSTANCE
     * at index 0. If one is present, the same array is returned uncopied.
     */
    static Annotation[] appendDefaultAnnotation(Annotation[] existingAnnotations) {
        if (ReflectUtils.isAnnotationPresent(existingAnnotations, MethodAnnotation.class)) {
            return existingAnnotations;
        }
        Annotation[] newAnnotations = new Annotation[(existingAnnotations.length + 1)];
        newAnnotations[0] = INSTANCE;
        System.arraycopy(existingAnnotations, 0, newAnnotations, 1, existingAnnotations.length);
        return newAnnotations;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return MethodAnnotation.class;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal to every MethodAnnotation, since the type has no members to compare; the constant
        // hashCode stays consistent with this.
        return obj instanceof MethodAnnotation;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        return "@" + MethodAnnotation.class.getName() + "()";
    }
}
