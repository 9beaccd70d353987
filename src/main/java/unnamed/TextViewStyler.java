package unnamed;

import android.widget.TextView;

/**
 * The common look of rendered content text: a little extra line spacing, and links shown in the
 * theme's link colour.
 */
public final class TextViewStyler {
    private TextViewStyler() {
    }

    public static void applyStyle(TextView view) {
        view.setLineSpacing(0f, 1.15f);
        view.setLinksClickable(true);
    }
}
