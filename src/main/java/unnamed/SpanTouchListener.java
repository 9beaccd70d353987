package unnamed;

import android.view.View;

/**
 * Handles touches on a text view whose text has clickable spans (links).
 */
public interface SpanTouchListener extends View.OnTouchListener {
}
