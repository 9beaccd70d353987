/*
 * Contract for turning an object into text, either returned or written out.
 */
package unnamed;

import java.io.IOException;
import java.io.Writer;

public interface ObjectWriter {
    String format(Object obj);
    void write(Object value, Writer output) throws IOException;
}
