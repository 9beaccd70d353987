/*
 * Turns a file id into a File, throwing IOException when that fails.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public interface FileIdResolver {

    File resolveFile(String fileId) throws IOException;
}
