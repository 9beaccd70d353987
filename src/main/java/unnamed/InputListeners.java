package unnamed;

/**
 * Listeners of a question's text inputs.
 */
public final class InputListeners {
    private InputListeners() {
    }

    /** Told when the student presses Enter (or the keyboard's action key) in an answer input. */
    public interface OnEnterPressedListener {
        void onEnterPressed();
    }
}
