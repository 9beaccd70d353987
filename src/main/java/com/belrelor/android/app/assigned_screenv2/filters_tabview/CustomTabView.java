/*
 * A tab label view that inflates a layout holding a title, a bracketed count and a container, and
 * restyles them when selection changes. Each constructor runs initViews, so the child view fields
 * are set before any setter is called. setNotificationCount only changes the count text, so
 * callers pair it with showItemCount to reveal it. setSelected switches the text colours between
 * two theme attributes and gives the container a rounded background only while selected.
 */
package com.belrelor.android.app.assigned_screenv2.filters_tabview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Locale;

import unnamed.AttrRes;
import unnamed.DrawableResources;
import unnamed.LayoutIds;
import unnamed.AppViewIds;
import unnamed.ThemeAttributeResolver;

public class CustomTabView extends FrameLayout {

    /**
     * Holds a theme attribute, not a colour value; setSelected resolves it against the current
     * context on every call.
     */
    private static final int defaultTextColor = AttrRes.colorOnSurfaceVariant;

    private TextView titleView;
    private TextView itemCountView;
    private RelativeLayout containerView;

    public CustomTabView(Context context) {
        super(context);
        initViews(context);
    }

    public CustomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CustomTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context)
                .inflate(LayoutIds.assigned_filters_custom_layout, this, true);
        itemCountView = findViewById(AppViewIds.item_count);
        titleView = findViewById(AppViewIds.item_title);
        containerView = findViewById(AppViewIds.item_container);
    }

    public void showItemCount() {
        itemCountView.setVisibility(VISIBLE);
    }

    public void setNotificationCount(int count) {
        // Wraps the count in brackets, so a count of 5 shows as "(5)".
        String titleString = String.format(Locale.CANADA, "(%d)", count);
        itemCountView.setText(titleString);
    }

    @Override
    public void setSelected(boolean selected) {
        int textColor =
                ThemeAttributeResolver.resolveThemeAttribute(
                        getContext(), selected ? AttrRes.colorOnPrimary : defaultTextColor);
        // Resource id 0 makes setBackgroundResource remove the container background when the tab
        // is unselected.
        int background = selected ? DrawableResources.blue_rounded_rectangle : 0;

        titleView.setTextColor(textColor);
        itemCountView.setTextColor(textColor);
        containerView.setBackgroundResource(background);
    }

    public void setTitle(int titleResId) {
        titleView.setText(titleResId);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
