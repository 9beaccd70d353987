/*
 * Binds the submit bar layout's views to typed fields so callers can reach them without their own
 * lookups. bind checks four required children in a fixed order and fails on the first absent one;
 * only then does the private constructor run, which also looks up two optional views from the
 * root. The required fields are never null after bind returns, while inputLayout and
 * submissionDisabledImage may be.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.viewbinding.ViewBindings;

/** Binding for the discussion_submit_bar layout: the text input and its send button (and, for the v3 discussion screen, the
 * input's frame and the image shown while submissions are off). */
public final class SubmitBarBinding {
    private final View root;
    public final EditText inputView;
    public final Button submitButton;
    public final ImageButton canvasButton;
    public final ProgressBar submitProgress;
    public final View inputLayout;
    public final ImageView submissionDisabledImage;

    /**
     * Reached only through bind; the two optional views use findViewById, which yields null when
     * the layout lacks them, instead of failing.
     */
    private SubmitBarBinding(View root, EditText inputView, Button submitButton, ImageButton canvasButton,
            ProgressBar submitProgress) {
        this.root = root;
        this.inputView = inputView;
        this.submitButton = submitButton;
        this.canvasButton = canvasButton;
        this.submitProgress = submitProgress;
        this.inputLayout = root.findViewById(R.id.submitBarInputLayout);
        this.submissionDisabledImage = root.findViewById(R.id.submitBarDisabledImage);
    }

    public View getRoot() {
        return root;
    }

    public static SubmitBarBinding bind(View view) {
        // id is reassigned before each lookup, so on failure it holds the first missing view's id;
        // with the input and button present but no canvas button, the message names
        // submitBarCanvasButton.
        int id = R.id.submitBarInput;
        EditText inputView = ViewBindings.findChildViewById(view, id);
        if (inputView != null) {
            id = R.id.submitBarButton;
            Button submitButton = ViewBindings.findChildViewById(view, id);
            if (submitButton != null) {
                id = R.id.submitBarCanvasButton;
                ImageButton canvasButton = ViewBindings.findChildViewById(view, id);
                if (canvasButton != null) {
                    id = R.id.submitBarProgress;
                    ProgressBar submitProgress = ViewBindings.findChildViewById(view, id);
                    if (submitProgress != null) {
                        return new SubmitBarBinding(view, inputView, submitButton, canvasButton, submitProgress);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
