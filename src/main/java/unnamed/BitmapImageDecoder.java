package unnamed;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.util.Log;

import com.fullstory.FS;

import java.io.IOException;

/**
 * Decodes any ImageDecoder source into a Bitmap through the platform ImageDecoder, handing the
 * requested size and options to a header listener, and wraps the result in a pooled resource.
 */
public final class BitmapImageDecoder implements ResourceDecoder<ImageDecoder.Source, Bitmap> {
  /**
   * Each decoder instance owns its own pool, shared by every resource it returns.
   */
  private final BitmapPool bitmapPool = new DefaultBitmapPool();

  @Override
  public Resource2<Bitmap> decode(ImageDecoder.Source source,
                                                   int width,
                                                   int height,
                                                   Options2 options) throws IOException {
    Bitmap result = ImageDecoder.decodeBitmap(source, new HeaderDecodedListener(width, height, options));

    if (Log.isLoggable("BitmapImageDecoder", Log.VERBOSE)) {
      FS.log_v("BitmapImageDecoder",
          "Decoded [" + result.getWidth() + "x" + result.getHeight() + "] for [" + width + "x"
              + height + "]");
    }

    return new PooledBitmapResource(result, bitmapPool);
  }

  @Override
  public boolean handles(ImageDecoder.Source source, Options2 options) throws IOException {
    // Accepts every source and options without inspecting them.
    return true;
  }
}
