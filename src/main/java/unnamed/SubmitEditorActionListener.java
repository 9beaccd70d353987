package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * A text input's keyboard action (done, go, send) or Enter key submits: the listener is told, and
 * the keyboard doesn't act further.
 */
public class SubmitEditorActionListener implements TextView.OnEditorActionListener {

    /** Told when the input submits. */
    public interface OnSubmitListener extends InputListeners.OnEnterPressedListener {
    }

    private final OnSubmitListener listener;

    public SubmitEditorActionListener(OnSubmitListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean enterDown = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN;
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO
                || actionId == EditorInfo.IME_ACTION_SEND || enterDown) {
            if (listener != null) {
                listener.onEnterPressed();
            }
            return true;
        }
        return false;
    }
}
