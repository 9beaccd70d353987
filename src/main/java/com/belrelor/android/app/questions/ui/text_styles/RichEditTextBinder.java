package com.belrelor.android.app.questions.ui.text_styles;

import unnamed.MetricManager;

/**
 * Assigns the metrics dependency of a {@link RichEditText}.
 */
public final class RichEditTextBinder {

    public static void setMetrics(
            RichEditText richEditText,
            MetricManager metrics
    ) {
        // Null is allowed; each metrics use in RichEditText is null-checked.
        richEditText.metrics = metrics;
    }
}
