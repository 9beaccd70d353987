package unnamed;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Turns a piece of question or answer content (marked-up text) into views.
 */
public interface ItemRenderer extends ContentViewFactory {

    List<View> createTextViews(Context context, String leafContent, int color, int fontSize);

    /** The content in the theme's text colour and default size. */
    View createView(Context context, String leafContent);

    /** fontSize is in pixels. */
    View createStyledView(Context context, String leafContent, int colorInt, int fontSize);
}
