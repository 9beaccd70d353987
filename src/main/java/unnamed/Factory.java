/*
 * Marks a TypedProvider as a factory and adds no members of its own.
 */
package unnamed;

public interface Factory<T> extends TypedProvider<T> {
}
