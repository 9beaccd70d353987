package unnamed;

/**
 * Enter in an answer input, under the name the fill-in-the-blanks and click-on-target answer
 * sections give their listener.
 */
public final class EnterPressedHandler {
    private EnterPressedHandler() {
    }

    /** The answer inputs' Enter listener; a blank's input submits through it too. */
    public interface Listener extends SubmitEditorActionListener.OnSubmitListener {
    }
}
