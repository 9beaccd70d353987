/*
 * Shows a panel that slides up holding either a hint or an explanation view, and slides back down
 * when closed. showHint and showExplanation restyle the background, title, icon and close-button
 * tint, swap the body through setBodyContent, then call slideIn; close and hide both lead to
 * slideOut. The expanded flag, shared by both slides, makes repeat show or close calls return
 * early, and slideOut detaches the content container, which slideIn reattaches.
 */
package com.belrelor.android.app.questions.ui.views.common.hint_explanation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.fullstory.FS;
import com.google.android.material.button.MaterialButton;

import unnamed.AttrRes;
import unnamed.ColorRes;
import unnamed.DrawableResources;
import unnamed.LayoutIds;
import unnamed.AppViewIds;
import unnamed.StringIds;
import unnamed.ThemeAttributeResolver;

public class HintExplanationView extends LinearLayout {
    private LinearLayout layout;
    private ImageView icon;
    private TextView title;
    private FrameLayout container;
    private NestedScrollView scrollView;
    private MaterialButton closeButton;
    private View bodyView;

    /**
     * Set true as soon as slideIn starts and cleared only when the slide-out animation ends; it
     * gates both slide methods.
     */
    private boolean expanded = false;

    public HintExplanationView(Context context) {
        super(context);
        initViews(context);
    }

    public HintExplanationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public HintExplanationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void slideOut() {
        if (!expanded) return;

        // Slide far enough to also clear the space between this view and the bottom of the root view
        int rootViewHeight = layout.getRootView().getHeight();
        // Example: with a root view 2000 px tall and this layout 600 px tall, yOffset is 1400, so
        // the panel moves down by its own height plus 1400.
        int yOffset = rootViewHeight - layout.getHeight();

        Animation animation = new TranslateAnimation(0, 0, 0, getHeight() + yOffset);
        animation.setDuration(500);
        // Fill-after holds the panel at its moved-down position until onAnimationEnd sets it GONE.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Detaching the container leaves the scroll view empty; slideIn checks for that
                // and puts it back.
                scrollView.removeView(container);
                layout.setClickable(false);
                setVisibility(GONE);
                // Until this runs the view still counts as expanded, so a show call during the 500
                // ms slide returns from slideIn without sliding in.
                expanded = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(animation);
    }

    private void slideIn() {
        if (expanded) return;

        // After a slide-out removed the container the scroll view has no child, so it is re-added
        // here; otherwise it is still attached.
        int childCount = scrollView.getChildCount();
        if (childCount <= 0) {
            scrollView.addView(container);
        }

        closeButton.setVisibility(VISIBLE);
        container.setVisibility(VISIBLE);

        layout.setClickable(true);

        setVisibility(VISIBLE);

        // Starts one panel height below its resting place and moves up to 0; expanded is set at
        // once, not when the animation ends.
        Animation animation = new TranslateAnimation(0, 0, getHeight(), 0);
        animation.setDuration(500);
        animation.setFillAfter(true);
        startAnimation(animation);
        expanded = true;
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(LayoutIds.view_hints_explanations, this, true);

        layout = findViewById(AppViewIds.hints_explanation_layout);
        icon = findViewById(AppViewIds.hints_explanation_icon);
        title = findViewById(AppViewIds.hints_explanation_title);
        closeButton = findViewById(AppViewIds.hints_explanations_close_button);
        closeButton.setVisibility(GONE);
        container = findViewById(AppViewIds.hints_explanation_container);
        scrollView = findViewById(AppViewIds.hints_explanation_scroll_view);

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    private void setBodyContent(final View view) {
        // Returns without touching the container when both are null or the same view is passed
        // again, so a repeated show keeps the current body attached.
        if ((bodyView == null && view == null) || (bodyView != null && bodyView.equals(view))) return;

        bodyView = view;
        // The old body is removed before the new one is added; passing null leaves the container
        // empty.
        container.removeAllViews();

        if (view != null) {
            container.addView(view);
        }
    }

    public void close() {
        slideOut();
    }

    /** The inline question views' name for close. */
    public void hide() {
        close();
    }

    /**
     * Styling comes first, then the body swap, then the slide; if the panel is already expanded
     * only the styling and body change.
     */
    public void showExplanation(View explanationView) {
        setBackgroundColor(ThemeAttributeResolver.resolveThemeAttribute(getContext(), AttrRes.colorSurface));

        int defaultContentColor = ThemeAttributeResolver.resolveThemeAttribute(getContext(), AttrRes.colorOnSurface);
        title.setText(StringIds.explanation_title);
        title.setTextColor(defaultContentColor);
        closeButton.setIconTint(ColorStateList.valueOf(defaultContentColor));
        FS.Resources_setImageResource(icon, DrawableResources.ic_explanation);

        setBodyContent(explanationView);
        slideIn();
    }

    public void showHint(View hintView) {
        // Same order as showExplanation, with the accent-two container colors and the hint title
        // and icon.
        setBackgroundColor(ThemeAttributeResolver.resolveThemeAttribute(getContext(), ColorRes.colorAccentTwoContainer));

        int defaultContentColor = ThemeAttributeResolver.resolveThemeAttribute(getContext(), ColorRes.colorOnAccentTwoContainer);

        title.setText(StringIds.hint_title);
        title.setTextColor(defaultContentColor);
        closeButton.setIconTint(ColorStateList.valueOf(defaultContentColor));
        FS.Resources_setImageResource(icon, DrawableResources.ic_hint);

        setBodyContent(hintView);
        slideIn();
    }
}
