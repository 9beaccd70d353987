/*
 * Stand-in for ViewBinding of AndroidX view binding (androidx.databinding:viewbinding, not served):
 * the interface that generated binding classes (the tooltip library's among them) implement.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    /** The binding's root view. */
    View getRoot();
}
