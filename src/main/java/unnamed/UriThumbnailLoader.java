/*
 * Loads video thumbnails for URIs: handles accepts only video URIs, and buildLoadData yields a
 * thumbnail fetcher only when the requested size is a thumbnail size and the frame time option is
 * -1, returning null otherwise. The nested Factory passes its context to each loader it builds.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

public class UriThumbnailLoader implements ModelLoader<Uri, InputStream> {

  public static class Factory implements ModelLoaderFactory<Uri, InputStream> {
    private final Context context;

    public Factory(Context context) {
      this.context = context;
    }

    @Override
    public ModelLoader<Uri, InputStream> build(MultiLoaderFactory multiFactory) {
      return new UriThumbnailLoader(context);
    }
  }

  private final Context context;

  public UriThumbnailLoader(Context context){
    this.context = context.getApplicationContext();
  }

  private boolean hasNoFrameTime(Options options){
    final Long frameTime = options.get(VideoFrameOptions.FRAME_TIME);

    // An unset frame time counts as false, like any value other than -1.
    return (frameTime != null) && frameTime.longValue() == -1L;
  }

  @Override
  public ModelLoader.LoadData<InputStream> buildLoadData(Uri model, int width, int height, Options options){
    if (MediaStoreHelper.isThumbnailSize(width, height) && hasNoFrameTime(options)){
      return new ModelLoader.LoadData<>(new ModelKey(model), ThumbnailFetcher.buildVideoFetcher(context, model));
    }

    return null;
  }

  @Override
  public boolean handles(Uri model){
    return MediaStoreHelper.isVideoUri(model);
  }

}
