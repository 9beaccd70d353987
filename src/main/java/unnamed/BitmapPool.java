/*
 * Declares a pool that takes bitmaps back and hands them out by width, height and config.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapPool {
   void trimMemory(int level);

   void clearMemory();

   void put(Bitmap bitmap);

   Bitmap get(int width, int height, Bitmap.Config config);

   Bitmap getDirty(int width, int height, Bitmap.Config config);
}
