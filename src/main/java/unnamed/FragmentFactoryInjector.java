/*
 * Assigns a ViewModelProvider.Factory directly into the fragment's viewModelFactory field, so the
 * fragment sees that factory only after this runs.
 */
package unnamed;

import com.belrelor.android.app.discussions_v2.view.ui.DiscussionDrawingFragment;

public final class FragmentFactoryInjector {
    public static void setFactory(DiscussionDrawingFragment fragment, androidx.lifecycle.ViewModelProvider.Factory factory) {
        fragment.viewModelFactory = factory;
    }
}
