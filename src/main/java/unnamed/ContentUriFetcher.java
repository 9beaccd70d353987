package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.fullstory.FS;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A base class for loading resources from a {@link android.content.ContentProvider} loaded from a
 * local {@link android.net.Uri}.
 *
 * @param <T> The type of data that will be loaded from the given {@link android.net.Uri}.
 */
public abstract class ContentUriFetcher<T> implements ResourceFetcher<T> {
  private final ContentResolver contentResolver;
  private final Uri uri;
  private T data;

  public ContentUriFetcher(ContentResolver contentResolver, Uri uri) {
    this.contentResolver = contentResolver;
    this.uri = uri;
  }

  @Override
  public final void loadData(Priority priority, ResourceFetcher.DataCallback<? super T> callback) {
    try {
      // data is kept so that cleanup() can close it, and it is set before the callback runs.
      data = openData(uri, contentResolver);
      callback.onDataReady(data);
    } catch (FileNotFoundException e) {
      // The log line is written only when the tag is loggable at debug level, but the failure is
      // reported either way.
      if (Log.isLoggable("LocalUriFetcher", Log.DEBUG)) {
        FS.log_d("LocalUriFetcher", "Failed to open Uri", e);
      }
      callback.onLoadFailed(e);
    }
  }

  @Override
  public void cleanup() {
    // Skipped when openData failed or loadData never ran, and errors from close are dropped.
    if (data != null) {
      try {
        close(data);
      } catch (IOException e) {
        // Ignored.
      }
    }
  }

  protected abstract T openData(Uri uri, ContentResolver contentResolver)
      throws FileNotFoundException;

  @Override
  public void cancel() {
    // Do nothing.
  }

  @Override
  public DataSource getDataSource() {
    return DataSource.LOCAL;
  }

  protected abstract void close(T data) throws IOException;
}
