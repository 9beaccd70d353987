/*
 * Abstract base whose subclasses answer a single yes-or-no query through isEnabled.
 */
package unnamed;

public abstract class BooleanProbe {
    public abstract boolean isEnabled();
}
