package unnamed;

import android.view.View;

/** Swaps a view's background drawable. */
public final class ViewBackgroundUtils {
    private ViewBackgroundUtils() {
    }

    /** Sets the drawable as the background, keeping the padding the view has (a drawable's own would replace it). */
    public static void setBackground(View view, int drawableRes) {
        int start = view.getPaddingStart();
        int top = view.getPaddingTop();
        int end = view.getPaddingEnd();
        int bottom = view.getPaddingBottom();
        view.setBackground(ForegroundServices.getDrawable(view.getContext(), drawableRes));
        view.setPaddingRelative(start, top, end, bottom);
    }
}
