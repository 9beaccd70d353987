/*
 * Declares a single start method that takes no arguments and returns nothing.
 */
package unnamed;

public interface StartableService {
    void start();
}
