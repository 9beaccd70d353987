/*
 * Functional interface that takes one String and returns nothing, usable as a lambda target.
 */
package unnamed;

@FunctionalInterface
public interface StringConsumer {
    void accept(String value);
}
