/*
 * Inflates the error snackbar layout into this FrameLayout and copies any android:text given in
 * XML onto its inner text view.
 */
package com.belrelor.android.app.gradebook.ui.errors;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrelor.android.app.R;

public class SnackbarErrorView extends FrameLayout {

    public SnackbarErrorView(Context context) {
        super(context);
        setupView(null);
    }

    public SnackbarErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(attrs);
    }

    /**
     * Only the XML constructor supplies attributes, so a view created in code keeps whatever text
     * the layout defines.
     */
    private void setupView(@Nullable AttributeSet attrs) {
        LayoutInflater.from(getContext())
                .inflate(R.layout.error_snackbar, this, true);

        TextView textView = findViewById(R.id.error_snackbar_text);

        // Index 0 of the TypedArray read below corresponds to this single entry, android:text.
        int[] styledAttrs = {android.R.attr.text};

        if (attrs == null) {
            return;
        }

        TypedArray a = getContext().obtainStyledAttributes(attrs, styledAttrs);
        textView.setText(a.getText(0));

        // The TypedArray is recycled right after its one value is read, as Android requires for
        // obtained styled attributes.
        a.recycle();
    }
}
