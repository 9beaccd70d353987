/*
 * Supplies a single String through name().
 */
package unnamed;

public interface NameProvider {
    String name();
}
