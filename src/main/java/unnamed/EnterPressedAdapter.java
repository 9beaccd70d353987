package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Hands an answer input's Enter key (or the keyboard's done/go/send action) to an
 * OnEnterPressedListener, which usually submits the answer.
 */
public class EnterPressedAdapter implements TextView.OnEditorActionListener {
    private final InputListeners.OnEnterPressedListener listener;

    public EnterPressedAdapter(InputListeners.OnEnterPressedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean enterKey = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
        // A hardware Enter arrives as a down and an up event; only the down one counts.
        if (enterKey && event.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        if (enterKey || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO
                || actionId == EditorInfo.IME_ACTION_SEND) {
            if (listener != null) {
                listener.onEnterPressed();
            }
            return true;
        }
        return false;
    }
}
