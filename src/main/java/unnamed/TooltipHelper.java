/*
 * Sets a view's tooltip text by forwarding to View.setTooltipText through a nested helper class.
 */
package unnamed;

import android.view.View;

public class TooltipHelper {
    public static void setTooltip(View view, CharSequence charSequence) {
        TooltipApi.setTooltip(view, charSequence);
    }
    static class TooltipApi {
        static void setTooltip(View view, CharSequence charSequence) {
            view.setTooltipText(charSequence);
        }
    }
}
