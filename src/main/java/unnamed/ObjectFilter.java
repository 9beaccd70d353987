/*
 * Predicate contract that reports whether a given object matches this filter.
 */
package unnamed;

public interface ObjectFilter {
    boolean matches(Object test);
}
