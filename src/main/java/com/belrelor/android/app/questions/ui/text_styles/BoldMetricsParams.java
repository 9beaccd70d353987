/*
 * Builds the attribute map sent with the formatting-toggle metric for bold: "option" is "bold" and
 * "is_enabled" copies the button's selected state when constructed.
 */
package com.belrelor.android.app.questions.ui.text_styles;

import android.view.View;

import java.util.HashMap;

/*package-private*/ class BoldMetricsParams extends HashMap<String, Object> {
    final RichEditText richEditText;
    final View view;

    /*package-private*/ BoldMetricsParams(
            RichEditText richEditText,
            View view
    ) {
        this.richEditText = richEditText;
        this.view = view;
        put("option", "bold");
        put("is_enabled", view.isSelected());
    }
}
