/*
 * Wraps a File in a Glide SimpleResource so it can be handled as a resource.
 */
package unnamed;

import com.bumptech.glide.load.resource.SimpleResource;
import java.io.File;

public class FileHolder extends SimpleResource<File> {
    public FileHolder(File file) {
        super(file);
    }
}
