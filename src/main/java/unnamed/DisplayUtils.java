/*
 * Static helpers for the screen size in pixels and for dp-to-pixel conversion.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayUtils {

  public static Point getScreenSize(Context context) {
    if (context == null) {
      // A null context yields a 0x0 size instead of an exception.
      return new Point(0, 0);
    }
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics displayMetrics = new DisplayMetrics();
    wm.getDefaultDisplay().getMetrics(displayMetrics);
    return new Point(displayMetrics.widthPixels, displayMetrics.heightPixels);
  }

  public static int dpToPixels(Context context, int dp) {
    return dpToPixelsWithMetrics(context.getResources().getDisplayMetrics(), dp);
  }

  public static int dpToPixelsWithMetrics(DisplayMetrics metrics, int dp) {
    // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.625 gives
    // 26.25+0.5, which casts to 26.
    return (int) ((dp * metrics.density) + 0.5f);
  }
}
