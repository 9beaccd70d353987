/*
 * Abstract subclass of BooleanProbe that adds no members of its own.
 */
package unnamed;

public abstract class AbstractOptions extends BooleanProbe {
}
