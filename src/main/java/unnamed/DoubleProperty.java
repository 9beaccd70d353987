package unnamed;

/**
 * Represents a double property.
 *
 */
public interface DoubleProperty {
    /**
     * Returns the property value.
     *
     * @return The property value.
     */
    double getDouble();

    /**
     * Allows the property to be set directly.
     *
     * @param value The property value.
     */
    void setDouble(double value);

    /**
     * Returns the initial value of the property.
     *
     * @return The initial value.
     */
    double getInitialDouble();
}
