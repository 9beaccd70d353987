/*
 * Callback that receives one Android Rect per onRect call.
 */
package unnamed;

import android.graphics.Rect;

public interface RectListener {
    void onRect(Rect rect);
}
