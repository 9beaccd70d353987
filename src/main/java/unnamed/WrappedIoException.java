/*
 * Unchecked exception that wraps an IOException, passed as the cause to UncheckedIOException.
 */
package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;

@Deprecated
public class WrappedIoException extends UncheckedIOException {
    public WrappedIoException(IOException cause) {
        super(cause);
    }
}
