package unnamed;

import android.view.View;

/** Binding for the discussion_spinner layout: a busy indicator over the screen. */
public final class SpinnerBinding {
    private final View root;

    private SpinnerBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    public static SpinnerBinding bind(View view) {
        return new SpinnerBinding(view);
    }
}
