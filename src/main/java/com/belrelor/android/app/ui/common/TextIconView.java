/*
 * Shows either a text view or an icon view from the inflated layout, according to a two-value mode
 * that starts as TEXT. setViewMode stores the mode and applies the matching visibility only when
 * the mode changes. The text and icon setters write to their child even while that child is
 * hidden.
 */
package com.belrelor.android.app.ui.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fullstory.FS;

import unnamed.LayoutIds;
import unnamed.ResId;

public class TextIconView extends FrameLayout {

    public enum ViewMode {
        TEXT, ICON
    }

    private TextView textView;
    private ImageView iconView;

    /**
     * Null until init's first setViewMode call, which lets that call pass the equality check and
     * apply TEXT.
     */
    private ViewMode viewMode;

    public TextIconView(Context context) {
        super(context);
        init(context);
    }

    public TextIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TextIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(LayoutIds.text_icon_view, this, true);

        textView = findViewById(ResId.text_view);
        iconView = findViewById(ResId.icon_view);

        setViewMode(ViewMode.TEXT);
    }

    private void applyViewMode(ViewMode viewMode) {
        switch (viewMode) {
            case ICON:
                iconView.setVisibility(VISIBLE);
                textView.setVisibility(GONE);
                break;

            case TEXT:
            // TEXT and any value not matched above both show the text view.
            default:
                iconView.setVisibility(GONE);
                textView.setVisibility(VISIBLE);
                break;
        }
    }

    @Override
    public Drawable getBackground() {
        // In ICON mode this returns the icon's drawable instead of this view's own background.
        if (viewMode == ViewMode.TEXT) {
            return super.getBackground();
        }
        return iconView.getDrawable();
    }

    public Drawable getIcon() {
        return iconView.getDrawable();
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public int getTextColor() {
        return textView.getCurrentTextColor();
    }

    public void setIcon(int iconResId) {
        FS.Resources_setImageResource(iconView, iconResId);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setTextColor(int textColor) {
        textView.setTextColor(textColor);
    }

    public void setTextSize(float textSize) {
        textView.setTextSize(textSize);
    }

    public void setViewMode(ViewMode viewMode) {
        // A repeated mode leaves visibility untouched. A null mode passes this check, and the
        // switch in applyViewMode then throws a NullPointerException.
        if (this.viewMode == viewMode) {
            return;
        }

        this.viewMode = viewMode;
        applyViewMode(viewMode);
    }
}
