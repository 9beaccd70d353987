/*
 * Decodes a ByteBuffer into a Bitmap resource. It wraps the buffer as an ImageDecoder source and
 * passes it to a BitmapImageDecoder along with the requested width, height and options, unchanged.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;

import java.io.IOException;
import java.nio.ByteBuffer;

/** Decodes a bitmap from a byte buffer using ImageDecoder. */
public final class ByteBufferBitmapDecoder implements ResourceDecoder<ByteBuffer, Bitmap> {
  /**
   * One BitmapImageDecoder is created per instance and reused by every decode call.
   */
  private final BitmapImageDecoder sourceDecoder = new BitmapImageDecoder();

  @Override
  public Resource2<Bitmap> decode(
      ByteBuffer source, int width, int height, Options2 options) throws IOException {
    ImageDecoder.Source img = ImageDecoder.createSource(source);
    return sourceDecoder.decode(img, width, height, options);
  }

  @Override
  public boolean handles(ByteBuffer source, Options2 options) throws IOException {
    // Always handles
    return true;
  }
}
