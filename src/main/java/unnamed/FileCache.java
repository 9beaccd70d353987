/*
 * openEditor prunes the directory before it creates a file named after the current clock time. It
 * deletes expired files first, and only when none were removed does it delete the file whose name
 * sorts first, if the cache would overflow. openLatestEntry picks the oldest file that has reached
 * its minimum age but has not expired. Both public methods are synchronized and remember the last
 * editor and entry they handed out. The editor is closed when its file is picked for reading, and
 * the entry is closed when its file is deleted.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

// Disk cache of files named by their creation time in milliseconds.
public final class FileCache {
  private final File directory;
  private final CachePolicy limits;
  private final Clock6 clock;
  private CacheEditor currentEditor;
  private CacheEntry currentEntry;

  public FileCache(final File directory, final CachePolicy limits, final Clock6 clock) {
    this.directory = directory;
    this.limits = limits;
    this.clock = clock;
  }

  // Find the oldest file that is old enough to be read but not yet expired
  private File findOldestFile() throws IOException {
    final long timeMillis = Clocks.currentTimeMillis(clock);
    long oldestLastUpdatedTimeMillis = 0;
    File candidate = null;
    final File[] children = directory.listFiles();
    if (children != null) {
      for (File file : children) {
        // File names are timestamps in milliseconds.
        final long lastUpdatedTime = Long.parseLong(file.getName());
        // Example with a minimum age of 1000 and an expiry of 5000 at time 10000: a file named
        // 9500 is too young, 6000 qualifies and 4000 is expired.
        if (isEvictable(timeMillis, lastUpdatedTime) && !isExpired(timeMillis, lastUpdatedTime)) {
          if (candidate == null || lastUpdatedTime < oldestLastUpdatedTimeMillis) {
            candidate = file;
            oldestLastUpdatedTimeMillis = lastUpdatedTime;
          }
        }
      }
    }
    if (candidate != null && currentEditor != null) {
      if (candidate.equals(currentEditor.getFile())) {
        currentEditor.close();
      }
    }
    return candidate;
  }

  /*
   * Pick the file whose name sorts first.
   */
  private static File pickFirstFile(File[] files) {
    File firstFile = null;
    for (File file : files) {
      if (firstFile == null) {
        firstFile = file;
        continue;
      }
      // Names are compared as strings, so this matches numeric order only when the names have the
      // same digit count; for example, "999" sorts after "1000".
      if (file.getName().compareTo(firstFile.getName()) < 0) {
        firstFile = file;
      }
    }
    // Callers pass a non-empty array; an empty one leaves firstFile null and throws a
    // NullPointerException here.
    Objects.requireNonNull(firstFile);
    return firstFile;
  }

  private boolean isExpired(final long timeMillis, final long lastUpdatedTimeMillis) {
    return timeMillis > lastUpdatedTimeMillis + limits.getFileExpiryMillis();
  }

  private boolean isOverSizeLimit(final File[] files) {
    int totalKb = 0;
    for (final File file : files) {
      totalKb += (int) file.length();
    }
    // Example: with 900 bytes on disk, a maximum file size of 200 and a cache size of 1000, the
    // check gives 900 + 200 > 1000, so it is over the limit. totalKb holds byte lengths.
    return totalKb + limits.getMaxFileSizeBytes() > limits.getMaxCacheSizeBytes();
  }

  private boolean isEvictable(final long timeMillis, final long lastUpdatedTimeMillis) {
    return timeMillis >= lastUpdatedTimeMillis + limits.getMinFileAgeMillis();
  }

  private int deleteExpiredFiles(final File[] files, final long timeMillis) throws IOException {
    int count = 0;
    for (final File file : files) {
      final long lastUpdatedTime = Long.parseLong(file.getName());
      if (isExpired(timeMillis, lastUpdatedTime)) {
        if (currentEntry != null) {
          if (file.equals(currentEntry.getFile())) {
            currentEntry.close();
          }
        }
        if (file.delete()) {
          count++;
        }
      }
    }
    return count;
  }

  private void deleteOldestIfOverLimit(final File[] files) throws IOException {
    // Only one file is removed per call, so the cache can stay over the limit afterwards.
    if (files.length > 0 && isOverSizeLimit(files)) {
      final File first = pickFirstFile(files);
      if (currentEntry != null) {
        if (first.equals(currentEntry.getFile())) {
          currentEntry.close();
        }
      }
      if (!first.delete()) {
        throw new IOException("Could not delete the file: " + first);
      }
    }
  }

  public synchronized CacheEditor openEditor() throws IOException {
    final long timeMillis = Clocks.currentTimeMillis(clock);

    final File[] files = directory.listFiles();
    if (files != null) {
      // The size check is skipped whenever any expired file was deleted. It also reuses the
      // listing taken before those deletions.
      final int count = deleteExpiredFiles(files, timeMillis);
      if (count == 0) {
        deleteOldestIfOverLimit(files);
      }
    }

    final File temporaryFile = new File(directory, String.valueOf(timeMillis));

    currentEditor = new CacheEditor(temporaryFile, timeMillis, limits, clock);
    return currentEditor;
  }

  public synchronized CacheEntry openLatestEntry() throws IOException {
    this.currentEntry = null;
    final File file = findOldestFile();
    if (file != null) {
      final long timestamp = Long.parseLong(file.getName());
      currentEntry = new CacheEntry(file, timestamp, clock, limits);
      return currentEntry;
    } else {
      return null;
    }
  }
}
