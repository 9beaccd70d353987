package unnamed;

/**
 * An object which provides a double value.
 */
public interface DoubleValueSource {
    /**
     * Gets the value.
     */
    double getDoubleValue();

    /**
     * The alternate getter.
     */
    double getValue();
}
