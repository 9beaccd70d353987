/*
 * Adapts a decoder that yields Bitmap resources into one that yields BitmapDrawable resources. The
 * wrapped decoder alone decides whether a source is handled and does the decoding at the requested
 * size, and its result is then wrapped together with the stored Resources.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

public class BitmapDrawableDecoder<DataType> implements ResourceDecoder<DataType, BitmapDrawable> {
  private final Resources resources;
  private final ResourceDecoder<DataType, Bitmap> bitmapDecoder;

  public BitmapDrawableDecoder(
      Resources resources, ResourceDecoder<DataType, Bitmap> bitmapDecoder) {
    // Both arguments pass through ArgumentChecks.checkNotNull before being stored, so the methods
    // below use them without further checks.
    this.resources = ArgumentChecks.checkNotNull(resources);
    this.bitmapDecoder = ArgumentChecks.checkNotNull(bitmapDecoder);
  }

  @Override
  public boolean handles(DataType source, Options2 options) throws IOException {
    return bitmapDecoder.handles(source, options);
  }

  @Override
  public Resource2<BitmapDrawable> decode(
      DataType source, int width, int height, Options2 options) throws IOException {
    Resource2<Bitmap> bitmapResource = bitmapDecoder.decode(source, width, height, options);
    // The decoded Bitmap resource goes to BitmapDrawableResource.create unchanged, so any null
    // handling of it is decided there.
    return BitmapDrawableResource.create(resources, bitmapResource);
  }
}
