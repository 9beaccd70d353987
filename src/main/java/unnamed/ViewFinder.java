package unnamed;

import android.view.View;
import androidx.viewbinding.ViewBindings;

/** View binding's child-view lookup under the name some binding classes call it by. */
public final class ViewFinder {
    private ViewFinder() {
    }

    public static <T extends View> T findChildView(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
