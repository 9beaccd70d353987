/*
 * Holds the annotations gathered for one source object, keyed by annotation type, and changes its
 * representation as entries arrive. The empty form yields a SingleEntry on the first add. A
 * SingleEntry yields a HashMap-backed MultiAnnotations when a second, different type is added.
 * Adding a type that is already present replaces its annotation in place. getAnnotations turns the
 * current contents into an AnnotationLookup sized to them: the shared empty lookup,
 * SingleAnnotation, TwoAnnotations, or an AnnotationSet for three or more. Type matching in these
 * classes compares Class objects by identity, and HashMap keys behave the same because Class uses
 * identity equality.
 */
package unnamed;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Container for "raw" annotations collected for a single source object.
 *<p>
 * Implementations are:
 *<ol>
 * <li>{@link SingleEntry} which contains one entry</li>
 * <li>{@link EmptyAnnotations} which represents case where no annotations exists</li>
 * <li>{@link MultiAnnotations} which contains two or more annotations</li>
 *</ol>
 */
public abstract class AnnotationMap {

    /**
     * Shared empty lookup, returned both by emptyAnnotations() and by every
     * EmptyAnnotations.getAnnotations(), so no per-call allocation is needed for the empty case.
     */
    protected static final AnnotationLookup EMPTY = new NoAnnotations();
    /**
     * The object that owns these annotations.
     */
    protected final Object source;

    protected AnnotationMap(Object src) {
        source = src;
    }

    /**
     * @return the shared {@link AnnotationLookup} with no annotations
     */
    public static AnnotationLookup emptyAnnotations() { return EMPTY; }

    /**
     * Returns one shared instance; its withAnnotation never mutates it but returns a new
     * SingleEntry, so the singleton stays empty for every caller.
     */
    public static AnnotationMap emptyInstance() {
        return EmptyAnnotations.INSTANCE;
    }

    /**
     * Adds ann under its annotationType(), replacing any stored annotation of that type; the
     * result may be a different object, so callers must keep the returned map.
     */
    public abstract AnnotationMap withAnnotation(Annotation ann);

    public abstract AnnotationSet asCollection();

    public abstract AnnotationLookup getAnnotations();

    /**
     * Matches on annotation type only, so an annotation of a stored type with different member
     * values still counts as contained.
     */
    public abstract boolean contains(Annotation ann);

    /**
     * Implementation that contains two annotations.
     */
    public static class TwoAnnotations implements AnnotationLookup, Serializable
    {
        private final Class<?> firstType;
        private final Annotation firstAnnotation;

        private final Class<?> secondType;
        private final Annotation secondAnnotation;

        public TwoAnnotations(Class<?> type1, Annotation value1,
                              Class<?> type2, Annotation value2)
        {
            firstType = type1;
            firstAnnotation = value1;
            secondType = type2;
            secondAnnotation = value2;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <A extends Annotation> A getAnnotation(Class<A> acls) {
            // When both stored types are the same class, the first annotation wins and the second
            // is unreachable through this method.
            if (firstType == acls) { return (A) firstAnnotation; }
            return (secondType == acls) ? (A) secondAnnotation : null;
        }

        @Override
        public boolean hasType(Class<?> type) {
            return (firstType == type) || (secondType == type);
        }

        @Override
        public boolean hasAnyType(Class<? extends Annotation>[] types) {
            // An empty types array yields false.
            for (Class<?> type : types) {
                if (type == firstType || type == secondType) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public int size() { return 2; }
    }

    /**
     * Implementation that contains just a single annotation.
     */
    public static class SingleAnnotation implements AnnotationLookup, Serializable
    {
        private final Class<?> type;
        private final Annotation annotation;

        public SingleAnnotation(Class<?> t, Annotation value) {
            type = t;
            annotation = value;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <A extends Annotation> A getAnnotation(Class<A> acls) {
            return (type == acls) ? (A) annotation : null;
        }

        @Override
        public boolean hasType(Class<?> atype) {
            return (type == atype);
        }

        @Override
        public boolean hasAnyType(Class<? extends Annotation>[] types) {
            for (Class<?> atype : types) {
                if (atype == type) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public int size() { return 1; }
    }

    /**
     * Implementation that contains no annotations.
     */
    public static class NoAnnotations implements AnnotationLookup, Serializable
    {
        NoAnnotations() { }

        @Override
        public <A extends Annotation> A getAnnotation(Class<A> acls) { return null; }

        @Override
        public boolean hasType(Class<?> type) { return false; }

        @Override
        public boolean hasAnyType(Class<? extends Annotation>[] types) { return false; }

        @Override
        public int size() { return 0; }
    }

    /**
     * Built by SingleEntry with two distinct types and afterwards mutated in place by
     * withAnnotation, so once reached this form is kept even when only two types are present.
     */
    static class MultiAnnotations extends AnnotationMap
    {
        protected final HashMap<Class<?>, Annotation> annotations;

        public MultiAnnotations(Object src, Class<?> type1, Annotation value1,
                                Class<?> type2, Annotation value2)
        {
            super(src);
            annotations = new HashMap<>();
            annotations.put(type1, value1);
            annotations.put(type2, value2);
        }

        @Override
        public AnnotationMap withAnnotation(Annotation ann) {
            annotations.put(ann.annotationType(), ann);
            return this;
        }

        @Override
        public AnnotationSet asCollection() {
            AnnotationSet sett = new AnnotationSet();
            for (Annotation a : annotations.values()) {
                sett.add(a);
            }
            return sett;
        }

        @Override
        public AnnotationLookup getAnnotations() {
            // With exactly two entries they are copied into a TwoAnnotations in HashMap iteration
            // order; any other size goes to an AnnotationSet built from the map.
            if (annotations.size() == 2) {
                Iterator<Map.Entry<Class<?>, Annotation>> iterator = annotations.entrySet().iterator();
                Map.Entry<Class<?>, Annotation> first = iterator.next();
                Map.Entry<Class<?>, Annotation> second = iterator.next();
                return new TwoAnnotations(first.getKey(), first.getValue(), second.getKey(), second.getValue());
            }
            return new AnnotationSet(annotations);
        }

        @Override
        public boolean contains(Annotation ann) {
            return annotations.containsKey(ann.annotationType());
        }
    }

    /**
     * Annotation container with 1 annotation.
     */
    static class SingleEntry extends AnnotationMap
    {
        private Class<?> type;
        private Annotation annotation;

        public SingleEntry(Object src, Class<?> t, Annotation ann) {
            super(src);
            type = t;
            annotation = ann;
        }

        @Override
        public AnnotationMap withAnnotation(Annotation ann) {
            // same type replaces the stored annotation
            Class<?> otherType = ann.annotationType();
            if (type == otherType) {
                annotation = ann;
                return this;
            }
            // no match, must add
            return new MultiAnnotations(source, type, annotation, otherType, ann);
        }

        @Override
        public AnnotationSet asCollection() {
            return AnnotationSet.of(type, annotation);
        }
        @Override
        public AnnotationLookup getAnnotations() {
            // Each call allocates a fresh SingleAnnotation holding the current pair, so a later
            // same-type replacement is not seen by lookups obtained earlier.
            return new SingleAnnotation(type, annotation);
        }
        @Override
        public boolean contains(Annotation ann) {
            return (ann.annotationType() == type);
        }
    }

    static class EmptyAnnotations extends AnnotationMap
    {
        /**
         * The shared instance has a null source, so maps grown from emptyInstance() carry a null
         * source into SingleEntry and MultiAnnotations.
         */
        public final static EmptyAnnotations INSTANCE = new EmptyAnnotations(null);

        EmptyAnnotations(Object src) {
            super(src);
        }

        @Override
        public AnnotationMap withAnnotation(Annotation ann) {
            // Leaves this instance unchanged and carries its source into the new single-entry map.
            return new SingleEntry(source, ann.annotationType(), ann);
        }

        @Override
        public AnnotationSet asCollection() {
            return new AnnotationSet();
        }
        @Override
        public AnnotationLookup getAnnotations() {
            return EMPTY;
        }
        @Override
        public boolean contains(Annotation ann) {
            return false;
        }
    }
}
