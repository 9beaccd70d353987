package unnamed;

import java.io.File;
import java.io.IOException;

public interface FileResolver2 {

    /**
     * Maps a file id to a File; failures are thrown as IOException.
     */
    File resolveFile(String fileId) throws IOException;
}
