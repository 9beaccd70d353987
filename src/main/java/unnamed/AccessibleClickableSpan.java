/*
 * Clickable text span that turns a tap into a call on the accessibility node it was built with.
 */
package unnamed;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibleClickableSpan extends ClickableSpan {
    private final int index;
    private final AccessibilityNode listener;
    private final int spanId;


    public AccessibleClickableSpan(int spanId, AccessibilityNode listener, int index) {
        this.spanId = spanId;
        this.listener = listener;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        Bundle arguments = new Bundle();
        arguments.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.spanId);
        // The stored index and a bundle holding this span's id go to the node, so one node can
        // serve several spans.
        this.listener.performAction(this.index, arguments);
    }
}
