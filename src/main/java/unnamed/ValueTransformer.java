/*
 * Declares one mapping from a ValueData to another ValueData.
 */
package unnamed;

public interface ValueTransformer {
    ValueData transform(ValueData value);
}
