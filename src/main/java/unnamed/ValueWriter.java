package unnamed;

import java.io.IOException;

/**
 * Each add returns a ValueWriter, so calls can be chained. Any add may throw IOException.
 */
public interface ValueWriter {
    /**
     * Adds a {@code string} to the stream.
     *
     * @param string the string to add
     */
    ValueWriter add(String string) throws IOException;

    /**
     * Adds a {@code value} to the stream.
     *
     * @param value the value to add
     */
    ValueWriter add(boolean value) throws IOException;
}
