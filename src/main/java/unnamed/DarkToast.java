package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class DarkToast {

    public static Toast makeDarkToast(Context context, CharSequence text, int duration) {
        return buildDarkToast(context, text, duration);
    }

    /**
     * makeText supplies a Toast with the requested duration. Its view is then replaced, so the
     * text must also be set on the custom TextView.
     */
    private static Toast buildDarkToast(Context context, CharSequence text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);

        // Inflate a dark-themed layout which displays the message, and set it as the view of the Toast.
        View view = LayoutInflater.from(context).inflate(LayoutIds.dark_toast, null);
        // The dark_toast layout must contain this id; otherwise tv is null and setText throws.
        TextView tv = view.findViewById(AppViewIds.dark_toast_message);
        tv.setText(text);
        toast.setView(view);

        return toast;
    }
}
