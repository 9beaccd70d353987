package unnamed;

import android.view.View;
import androidx.viewbinding.ViewBindings;

/** View binding's child-view lookup under the name some binding classes call it by. */
public final class ViewBindingHelper {
    private ViewBindingHelper() {
    }

    public static <T extends View> T findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
