/*
 * Named transformation that wraps an InputStream in another and may fail with IOException.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public interface StreamTransform {
    String getName();

    InputStream wrap(InputStream inputStream) throws IOException;
}
