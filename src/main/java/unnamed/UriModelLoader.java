package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A generic {@link ModelLoader} for translating {@link Uri Uris} to data.
 *
 * @param <Data> The type of data that will be retrieved for the given model.
 */
public class UriModelLoader<Data> implements ModelLoader<Uri, Data> {
  /**
   * Matching is exact and case-sensitive. A URI with no scheme gives null, which this HashSet
   * reports as absent.
   */
  private static final Set<String> SUPPORTED_SCHEMES =
      Collections.unmodifiableSet(
          new HashSet<>(Arrays.asList("file", ContentResolver.SCHEME_CONTENT, "android.resource")));
  private final DataFetcherFactory<Data> factory;

  public UriModelLoader(DataFetcherFactory<Data> factory) {
    this.factory = factory;
  }

  @Override
  public LoadData<Data> buildLoadData(Uri uri, int width, int height, Options2 options) {
    // Width, height and options are ignored, so the key and fetcher depend only on the URI.
    return new LoadData<>(new ModelKey(uri), factory.buildFetcher(uri));
  }

  @Override
  public boolean handles(Uri uri) {
    // Only schemes in SUPPORTED_SCHEMES are accepted, so a URI with any other scheme makes this
    // loader decline it.
    return SUPPORTED_SCHEMES.contains(uri.getScheme());
  }

  /**
   * Interface for creating a {@link DataFetcher} for a specific type that can handle a {@link
   * android.net.Uri Uri}.
   *
   * @param <Data> The type of data the fetcher will retrieve.
   */
  public interface DataFetcherFactory<Data> {
    /**
     * Called once per load; the returned fetcher retrieves Data for this one URI.
     */
    DataFetcher<Data> buildFetcher(Uri uri);
  }

  /**
   * Simple factory class for producing {@link InputStream InputStreams} from {@link Uri Uris}.
   */
  public static class InputStreamFactory
      implements ModelLoaderFactory<Uri, InputStream>, DataFetcherFactory<InputStream> {
    private final ContentResolver contentResolver;

    public InputStreamFactory(ContentResolver contentResolver) {
      this.contentResolver = contentResolver;
    }

    @Override
    public DataFetcher<InputStream> buildFetcher(Uri uri) {
      // Each call builds a new fetcher, and all of them share this resolver.
      return new InputStreamUriFetcher(contentResolver, uri);
    }

    @Override
    public ModelLoader<Uri, InputStream> build(MultiLoaderFactory multiFactory) {
      // multiFactory is unused. Each call returns a new loader that wraps this same factory.
      return new UriModelLoader<>(this);
    }
  }

  /**
   * Factory class for creating {@link DataFetcher DataFetchers} that retrieve {@link
   * AssetFileDescriptor AssetFileDescriptors} from {@link android.net.Uri Uris}.
   */
  public static final class AssetFileDescriptorFactory
      implements ModelLoaderFactory<Uri, AssetFileDescriptor>,
          DataFetcherFactory<AssetFileDescriptor> {
    private final ContentResolver contentResolver;

    public AssetFileDescriptorFactory(ContentResolver contentResolver) {
      this.contentResolver = contentResolver;
    }

    @Override
    public DataFetcher<AssetFileDescriptor> buildFetcher(Uri uri) {
      // Same pattern as InputStreamFactory, but the fetcher yields AssetFileDescriptor.
      return new AssetFileDescriptorUriFetcher(contentResolver, uri);
    }

    @Override
    public ModelLoader<Uri, AssetFileDescriptor> build(MultiLoaderFactory multiFactory) {
      return new UriModelLoader<>(this);
    }
  }

  /**
   * Factory class for creating {@link DataFetcher DataFetchers} that retrieve {@link
   * android.os.ParcelFileDescriptor ParcelFileDescriptors} from {@link android.net.Uri Uris}.
   */
  public static class ParcelFileDescriptorFactory
      implements ModelLoaderFactory<Uri, ParcelFileDescriptor>,
          DataFetcherFactory<ParcelFileDescriptor> {
    private final ContentResolver contentResolver;

    public ParcelFileDescriptorFactory(ContentResolver contentResolver) {
      this.contentResolver = contentResolver;
    }

    @Override
    public DataFetcher<ParcelFileDescriptor> buildFetcher(Uri uri) {
      // Same pattern, but the fetcher yields ParcelFileDescriptor.
      return new ParcelFileDescriptorUriFetcher(contentResolver, uri);
    }

    @Override
    public ModelLoader<Uri, ParcelFileDescriptor> build(MultiLoaderFactory multiFactory) {
      return new UriModelLoader<>(this);
    }
  }
}
