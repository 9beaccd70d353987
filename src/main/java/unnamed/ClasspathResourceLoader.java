/*
 * Opens a resource on the classpath through this class's getResourceAsStream, so a path without a
 * leading slash resolves against this class's package. When nothing is found, a warning naming the
 * path is logged and null is returned, so callers must check the result.
 */
package unnamed;

import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class ClasspathResourceLoader implements ResourceLoader2 {
    private static final Logger logger = Logger.getLogger(ClasspathResourceLoader.class.getName());

    @Override
    public InputStream open(String path) {
        InputStream resourceAsStream = ClasspathResourceLoader.class.getResourceAsStream(path);
        if (resourceAsStream == null) {
            logger.log(Level.WARNING, String.format("File %s not found", path));
        }
        return resourceAsStream;
    }
}
