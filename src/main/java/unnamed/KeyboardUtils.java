/*
 * Static helpers that show or hide the soft keyboard through the context's InputMethodManager. The
 * show methods toggle it with different flags and, given a view, focus it and move an EditText's
 * cursor to the end; the hide methods close it for a window token.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {
    private static InputMethodManager getInputMethodManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void showKeyboard(Context context) {
        // toggleSoftInput takes show flags then hide flags, here 1 and 0.
        getInputMethodManager(context).toggleSoftInput(1, 0);
    }

    public static void hideKeyboard(Context context, IBinder iBinder) {
        getInputMethodManager(context).hideSoftInputFromWindow(iBinder, 0);
    }

    /** Hides the keyboard from the window that [view] is in. */
    public static void hideKeyboard(Context context, View view) {
        hideKeyboardFromView(context, view);
    }

    public static void hideKeyboardFromView(Context context, View view) {
        IBinder windowToken = view.getWindowToken();
        // A view in no window has no keyboard to hide there.
        if (windowToken != null) {
            getInputMethodManager(context).hideSoftInputFromWindow(windowToken, 0);
        }
    }

    public static void forceShowKeyboard(Context context, View view) {
        // Passes 2 as the show flags where showKeyboardForEditText passes 1; both pass 1 as the
        // hide flags.
        getInputMethodManager(context).toggleSoftInput(2, 1);
        view.requestFocus();
        if (view instanceof EditText) {
            EditText editText = (EditText) view;
            // Selecting at the text length puts the cursor after the last character.
            editText.setSelection(editText.getText().length());
        }
    }

    public static void showKeyboardForEditText(Context context, View view) {
        getInputMethodManager(context).toggleSoftInput(1, 1);
        view.requestFocus();
        if (view instanceof EditText) {
            EditText editText = (EditText) view;
            editText.setSelection(editText.getText().length());
        }
    }
}
