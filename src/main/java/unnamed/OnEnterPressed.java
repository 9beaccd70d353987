package unnamed;

/**
 * Enter in an answer input, under the name the click-on-target screen gives its listener.
 */
public final class OnEnterPressed {
    private OnEnterPressed() {
    }

    /** The answer inputs' Enter listener (InputListeners.OnEnterPressedListener). */
    public interface Listener extends InputListeners.OnEnterPressedListener {
    }
}
