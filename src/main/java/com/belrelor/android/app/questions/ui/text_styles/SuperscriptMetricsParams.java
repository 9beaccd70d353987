/*
 * Builds the attribute map sent with the formatting-toggle metric for superscript: "option" is
 * "superscript" and "is_enabled" copies the button's selected state when constructed.
 */
package com.belrelor.android.app.questions.ui.text_styles;

import android.view.View;

import java.util.HashMap;

/*package-private*/ class SuperscriptMetricsParams extends HashMap<String, Object> {
    final RichEditText richEditText;
    final View view;

    /*package-private*/ SuperscriptMetricsParams(
            RichEditText richEditText,
            View view
    ) {
        this.richEditText = richEditText;
        this.view = view;
        put("option", "superscript");
        put("is_enabled", view.isSelected());
    }
}
