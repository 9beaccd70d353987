/*
 * Declares a single callback whose run method takes no arguments and returns nothing.
 */
package unnamed;

public interface Action {
    void run();
}
