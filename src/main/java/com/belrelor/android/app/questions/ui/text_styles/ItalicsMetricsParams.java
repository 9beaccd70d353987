/*
 * Builds the attribute map sent with the formatting-toggle metric for italics: "option" is
 * "italic" and "is_enabled" copies the button's selected state when constructed.
 */
package com.belrelor.android.app.questions.ui.text_styles;

import android.view.View;

import java.util.HashMap;

/*package-private*/ class ItalicsMetricsParams extends HashMap<String, Object> {
    final RichEditText richEditText;
    final View view;

    /*package-private*/ ItalicsMetricsParams(
            RichEditText richEditText,
            View view
    ) {
        this.richEditText = richEditText;
        this.view = view;
        put("option", "italic");
        put("is_enabled", view.isSelected());
    }
}
