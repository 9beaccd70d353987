/*
 * Contract that resolves a FileRequest to a File, or fetches for it through a Filter. Builder
 * creates instances.
 */
package unnamed;

import java.io.File;

public interface FileResolver {
  File resolve(FileRequest fileRequest);

  void fetch(FileRequest fileRequest, Filter filter);

  interface Filter {
    boolean accept(File file);
  }

  interface Builder {
    FileResolver build();
  }
}
