/*
 * A link-aware movement method that can ignore taps landing outside the text. When
 * LinkTouchSettings.useDefaultHandling() is true, it behaves exactly like LinkMovementMethod.
 * Otherwise it maps ACTION_DOWN and ACTION_UP into layout coordinates. If the point is above,
 * below or beside a line's text, it clears the selection and passes the event to
 * Touch.onTouchEvent instead of the link handling. One instance is shared through getInstance.
 */
package unnamed;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.view.MotionEvent;
import android.widget.TextView;

public class SafeLinkMovementMethod extends LinkMovementMethod{





    private static SafeLinkMovementMethod instance;

    private SafeLinkMovementMethod() {
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static SafeLinkMovementMethod getInstance() {
        if (instance == null)
            instance = new SafeLinkMovementMethod();

        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,
                                MotionEvent event) {
        if (LinkTouchSettings.useDefaultHandling()) {
            return super.onTouchEvent(widget, buffer, event);
        }

        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            // For a touch at x = 50 in a widget with 16 px of total left padding, scrolled 10 px,
            // the layout x is 50 - 16 + 10 = 44.
            int x = (int) event.getX();
            int y = (int) event.getY();

            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            // Outside the layout's vertical range there is no line to hit, so the touch gets plain
            // touch handling.
            if (y < 0 || y > layout.getHeight()) {
                Selection.removeSelection(buffer);
                return Touch.onTouchEvent(widget, buffer, event);
            }

            int line = layout.getLineForVertical(y);

            // Touches beside the text of a line are not treated as link clicks
            if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
                Selection.removeSelection(buffer);
                return Touch.onTouchEvent(widget, buffer, event);
            }
        }

        // Other actions, and points that lie on a line's text, reach the link handling.
        return super.onTouchEvent(widget, buffer, event);
    }
}
