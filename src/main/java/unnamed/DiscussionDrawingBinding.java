/*
 * Looks up the twelve views of the drawing panel layout by id and holds them as typed fields. bind
 * fills an array in the order of its id list, and the private constructor casts each slot by
 * index, so the two orders must stay in step. inflate inflates without attaching, adds the view to
 * the parent when asked, then binds it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBindings;

/** Binding for the discussion_drawing layout: the drawing panel of a discussion. */
public final class DiscussionDrawingBinding {
    /**
     * The inflated layout's top view, returned by getRoot.
     */
    private final View root;
    public final ImageButton closeButton;
    public final ImageButton toggleTopicImageButton;
    public final ImageView topicImage;
    public final DiscussionDrawingView drawingView;
    public final EditText textInput;
    public final MaterialButton redColourButton;
    public final MaterialButton blueColourButton;
    public final MaterialButton greenColourButton;
    public final MaterialButton orangeColourButton;
    public final MaterialButton purpleColourButton;
    public final Button clearButton;
    public final Button submitButton;

    /**
     * v holds the views in the order of bind's ids array, from index 0 (the close button) to index
     * 11 (the submit button). Reordering either side casts the wrong view and throws
     * ClassCastException.
     */
    private DiscussionDrawingBinding(View root, View[] v) {
        this.root = root;
        this.closeButton = (ImageButton) v[0];
        this.toggleTopicImageButton = (ImageButton) v[1];
        this.topicImage = (ImageView) v[2];
        this.drawingView = (DiscussionDrawingView) v[3];
        this.textInput = (EditText) v[4];
        this.redColourButton = (MaterialButton) v[5];
        this.blueColourButton = (MaterialButton) v[6];
        this.greenColourButton = (MaterialButton) v[7];
        this.orangeColourButton = (MaterialButton) v[8];
        this.purpleColourButton = (MaterialButton) v[9];
        this.clearButton = (Button) v[10];
        this.submitButton = (Button) v[11];
    }

    public View getRoot() {
        return root;
    }

    public static DiscussionDrawingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false and adding afterwards makes the returned view the
        // layout's own root, not the parent. parent must be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.discussion_drawing, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static DiscussionDrawingBinding bind(View view) {
        int[] ids = {R.id.drawingCloseButton, R.id.drawingToggleTopicImageButton, R.id.drawingTopicImage,
                R.id.drawingCanvas, R.id.drawingTextInput, R.id.drawingRedButton, R.id.drawingBlueButton,
                R.id.drawingGreenButton, R.id.drawingOrangeButton, R.id.drawingPurpleButton,
                R.id.drawingClearButton, R.id.drawingSubmitButton};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Binding stops at the first id not found, with that view's resource name in the
            // exception, so a finished binding never holds a null field.
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException(
                        "Missing required view with ID: " + view.getResources().getResourceName(ids[i]));
            }
        }
        return new DiscussionDrawingBinding(view, views);
    }
}
