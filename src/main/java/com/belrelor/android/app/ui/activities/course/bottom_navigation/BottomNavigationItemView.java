/*
 * A single bottom-navigation tab view, used by THBottomNavigationView as each tab's custom view.
 * It inflates a layout that holds an icon, a title and a red count badge. Selecting the tab
 * restyles the icon and title: color, text size, weight and the icon's top margin. Each change to
 * the title, the badge count or the badge's visibility rebuilds the accessibility content
 * description from the current title and count.
 */
package com.belrelor.android.app.ui.activities.course.bottom_navigation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.belrelor.android.app.R;

/**
 * Used within {@link THBottomNavigationView} as the custom view of a tab.
 */
public class BottomNavigationItemView extends FrameLayout {

    private AppCompatImageView imageView;
    private TextView titleView;
    private TextView countView;
    /**
     * Defaults to the unfocused color, so until setSelectedColor is called, selecting the tab
     * changes only its size, weight and margin, not its color.
     */
    private int selectedColor = R.color.tophat_new_ui_unfocused_tab;
    /**
     * Holds the full uncapped count for the spoken description, while the badge text is capped; it
     * changes only in setNotificationBadgeMessage.
     */
    private int badgeCount = 0;

    public BottomNavigationItemView(Context context) {
        super(context);
        initViews(context);
    }

    public BottomNavigationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BottomNavigationItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // The layout is attached to this view, so the findViewById lookups below must run after
        // it.
        LayoutInflater.from(context).inflate(R.layout.bottom_navigation_option_layout, this, true);

        countView = findViewById(R.id.student_course_bottom_navigation_count);
        // mutate() gives this badge its own drawable state, so the red tint does not spread to
        // other views that share the same background drawable.
        countView.getBackground().mutate().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        countView.setTypeface(countView.getTypeface(), Typeface.BOLD);
        imageView = findViewById(R.id.student_course_bottom_navigation_image);
        titleView = findViewById(R.id.student_course_bottom_navigation_text);
    }

    private void updateContentDescription() {
        String description = null;

        // The choice depends on badge visibility, not on the count, so after hideBadge the
        // zero-items text is used even when badgeCount is still nonzero.
        if (countView.getVisibility() == VISIBLE) {
            // badgeCount picks the plural form and is also the second format argument, uncapped: a
            // count of 12 is spoken as 12 while the badge shows "9+".
            description = getResources().getQuantityString(R.plurals.bottom_bar_item_content_description, badgeCount, titleView.getText(), badgeCount);
        } else {
            description = getResources().getString(R.string.bottom_bar_item_content_description_zero_items, titleView.getText());
        }

        setContentDescription(description);
    }

    public void hideBadge() {
        countView.setVisibility(GONE);
        updateContentDescription();
    }

    public void showBadge() {
        countView.setVisibility(VISIBLE);
        updateContentDescription();
    }

    /**
     * Refer to setImageResource of ImageView
     */
    public void setImageResource(int resID) {
        imageView.setImageResource(resID);
    }

    public void setNotificationBadgeMessage(int count) {
        badgeCount = count;
        // Caps the shown digits at 9 and marks overflow: 5 gives "5", 9 gives "9", and 12 gives
        // "9" and then "9+".
        String countText = Integer.toString(Math.min(count, 9));

        if (badgeCount > 9) {
            countText += "+";
        }

        countView.setText(countText);
        updateContentDescription();
    }

    /**
     * Updates colors, margin, text size and typeface
     */
    @Override
    public void setSelected(boolean isSelected) {
        super.setSelected(isSelected);
        // Chooses the tab's configured color when selected and the unfocused color otherwise; the
        // same color is applied to both the icon and the title.
        int color = ContextCompat.getColor(getContext(), isSelected ? selectedColor : R.color.tophat_new_ui_unfocused_tab);
        // Top margin of the icon, passed to setMargins in pixels; the selected tab sits 2 px
        // higher to make room for its larger 14sp title.
        int margin = isSelected ? 6 : 8;
        int textSize = isSelected ? 14 : 12;

        FrameLayout.LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, margin, layoutParams.rightMargin, layoutParams.bottomMargin);

        imageView.setColorFilter(color);
        titleView.setTextColor(color);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        titleView.setTypeface(titleView.getTypeface(), isSelected ? Typeface.BOLD : Typeface.NORMAL);
    }

    /**
     * Set the color that the text and icon will become when selected.
     * @param colorRes  The color resource id
     */
    public void setSelectedColor(@ColorRes int colorRes) {
        // Only stores the resource; nothing is repainted until the next setSelected call reads it.
        selectedColor = colorRes;
    }

    public void setTitle(@StringRes int stringResID) {
        titleView.setText(stringResID);

        updateContentDescription();
    }

    public void setTitle(String title) {
        titleView.setText(title);

        updateContentDescription();
    }
}
