/*
 * Holds the views of one inflated response form so callers use typed fields instead of looking up
 * ids. bind looks for the six required child views in a fixed order and builds the binding around
 * the given root only if every one is found. The first one missing stops the search and throws an
 * exception that names its id.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the discussion_response_form layout: the response input of a discussion screen, with
 * what shows while responses can be sent (enabledGroup) and while they can't (disabledGroup).
 */
public final class DiscussionResponseFormBinding {
    /**
     * The view passed to bind, kept as given; every other field is one of its descendants.
     */
    private final View root;
    public final EditText responseInput;
    public final Button submitButton;
    public final ImageButton drawButton;
    public final TextView disabledText;
    public final Group enabledGroup;
    public final Group disabledGroup;

    /**
     * Private, so instances come only from bind, and each field is known to be non-null.
     */
    private DiscussionResponseFormBinding(View root, EditText responseInput, Button submitButton,
            ImageButton drawButton, TextView disabledText, Group enabledGroup, Group disabledGroup) {
        this.root = root;
        this.responseInput = responseInput;
        this.submitButton = submitButton;
        this.drawButton = drawButton;
        this.disabledText = disabledText;
        this.enabledGroup = enabledGroup;
        this.disabledGroup = disabledGroup;
    }

    public View getRoot() {
        return root;
    }

    /**
     * The lookups are nested, so each later view is searched for only after every earlier one was
     * found.
     */
    public static DiscussionResponseFormBinding bind(View view) {
        // id is reassigned before each lookup, so when a lookup returns null the throw below names
        // that view's resource. For example, a missing draw button stops at responseDrawButton,
        // and the text and groups are never looked up.
        int id = R.id.responseInput;
        EditText responseInput = ViewBindings.findChildViewById(view, id);
        if (responseInput != null) {
            id = R.id.responseSubmitButton;
            Button submitButton = ViewBindings.findChildViewById(view, id);
            if (submitButton != null) {
                id = R.id.responseDrawButton;
                ImageButton drawButton = ViewBindings.findChildViewById(view, id);
                if (drawButton != null) {
                    id = R.id.responseDisabledText;
                    TextView disabledText = ViewBindings.findChildViewById(view, id);
                    if (disabledText != null) {
                        id = R.id.responseEnabledGroup;
                        Group enabledGroup = ViewBindings.findChildViewById(view, id);
                        if (enabledGroup != null) {
                            id = R.id.responseDisabledGroup;
                            Group disabledGroup = ViewBindings.findChildViewById(view, id);
                            if (disabledGroup != null) {
                                // Reached only when all six lookups succeeded.
                                return new DiscussionResponseFormBinding(view, responseInput, submitButton,
                                        drawButton, disabledText, enabledGroup, disabledGroup);
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null. getResourceName turns the int id into its
        // full resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
