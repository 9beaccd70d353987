/*
 * Draws one selectable multiple-choice option row: a letter or icon badge, a divider, a content
 * slot and a feedback caption. Three state fields (answerFeedback, enabled and selected) feed
 * refreshStyle. setAnswerFeedback, setEnabled and setSelected each call it when their value
 * changes. refreshStyle first applies the style for the feedback, then lets the disabled-neutral
 * style or the selected style draw over it. Taps toggle selection through setSelected, which
 * notifies the SelectionChangedListener after restyling. An accessibility delegate reports the
 * same state as checkable, checked, and a spoken feedback description.
 */
package com.belrelor.android.app.questions.ui.views.multiple_choice;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.belrelor.android.app.questions.ui.views.AnswerFeedback;
import com.belrelor.android.app.ui.common.TextIconView;

import unnamed.LayoutIds;
import unnamed.DimenIds;
import unnamed.DrawableResources;
import unnamed.AppViewIds;
import unnamed.AttrRes;
import unnamed.ColorRes;
import unnamed.AnswerFeedbackViews;
import unnamed.ThemeAttributeResolver;

public class MultipleChoiceOptionViewV2 extends LinearLayout {
    private View divider;
    private TextIconView iconView;
    private ViewGroup contentContainer;
    private TextView yourAnswerText;
    private AnswerFeedback answerFeedback;
    private boolean targeted;
    private boolean selected;
    /**
     * This flag shadows the framework's enabled flag: isEnabled and setEnabled use only this
     * field, and setEnabled never passes the value to super.
     */
    private boolean enabled;
    /**
     * Read only when a style method rebuilds the caption, so a change made through setEmphasized
     * shows on the next refreshStyle, not at once.
     */
    private boolean emphasized;
    /**
     * When false, a tap on a selected option does nothing, so only a call to setSelected(false)
     * can clear it.
     */
    private boolean canUnselect;
    private String value;

    private SelectionChangedListener selectionChangedListener;

    public MultipleChoiceOptionViewV2(Context context) {
        super(context);
        initView(context);
    }

    public MultipleChoiceOptionViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MultipleChoiceOptionViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);

        // With attachToRoot true, inflate returns this view, so the click listener and
        // accessibility delegate below are set on the option itself.
        View view = LayoutInflater.from(context).inflate(LayoutIds.multiple_choice_option_item_v2, this, true);

        divider = findViewById(AppViewIds.multiple_choice_option_divider);
        iconView = findViewById(AppViewIds.multiple_choice_option_icon_container);
        contentContainer = findViewById(AppViewIds.multiple_choice_option_content);
        yourAnswerText = findViewById(AppViewIds.multiple_choice_option_your_answer_text);
        // The feedback reaches accessibility through the state description set in the delegate
        // below, not through this caption.
        yourAnswerText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap acts only while enabled, and on an already selected option only if
                // canUnselect is set. Example: selected with canUnselect false means the tap is
                // ignored. Feedback is cleared first, so the toggled selection is drawn from the
                // NONE base style before the listener hears of it.
                if (enabled && (!selected || canUnselect)) {
                    setAnswerFeedback(AnswerFeedback.NONE);
                    setSelected(!selected);
                }
            }
        });
        // Both fields are set before the first refreshStyle because it reads them. A switch on a
        // null enum would throw.
        enabled = super.isEnabled();
        answerFeedback = AnswerFeedback.NONE;

        refreshStyle();

        ViewCompat.setAccessibilityDelegate(view, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // Accessibility services read this text together with the checked state. With
                // feedback NONE, the text is empty.
                info.setStateDescription(getFeedbackDescription(answerFeedback));
                info.setCheckable(true);
                info.setChecked(selected);
            }
        });
    }

    /**
     * Maps feedback to its spoken state. NONE, and any value not listed, falls to the empty
     * default.
     */
    private String getFeedbackDescription(AnswerFeedback answerFeedback) {
        switch (answerFeedback) {
            case CORRECT:
                return "Submitted, correct";
            case INCORRECT:
                return "Submitted, incorrect";
            case PARTIALLY_CORRECT:
                return "Submitted, partially correct";
            case SUBMITTED:
                return "Submitted";
            case SHOW_CORRECT:
                return "Correct answer";
            default:
                return "";
        }
    }

    public void setSelectionChangedListener(SelectionChangedListener listener) {
        selectionChangedListener = listener;
    }

    /**
     * The positive colour is used three times: as the badge fill, as the border stroke, and as a
     * content tint at alpha 13 of 255 (about 5%). The divider is hidden.
     */
    private void applyCorrectStyle() {
        AnswerFeedbackViews.updateFeedbackText(AnswerFeedback.CORRECT, yourAnswerText, emphasized);
        int colorPositive = ThemeAttributeResolver.resolveThemeAttribute(getContext(), ColorRes.colorPositive);
        int strokeWidth = (int) getResources().getDimension(DimenIds.default_dash_stroke_width);
        iconView.setBackgroundColor(colorPositive);
        iconView.setIcon(DrawableResources.ic_correct_mcq);
        iconView.setViewMode(TextIconView.ViewMode.ICON);
        divider.setVisibility(INVISIBLE);
        // mutate gives this view its own drawable state, so setStroke does not recolour the same
        // background on other options. The cast needs this resource to inflate as a
        // GradientDrawable.
        setBackgroundResource(DrawableResources.question_feedback_background_general_solid);
        ((GradientDrawable) getBackground().mutate()).setStroke(strokeWidth, colorPositive);
        contentContainer.setBackgroundColor(ColorUtils.setAlphaComponent(colorPositive, 13));
    }

    /**
     * Used only for disabled options without feedback. It sets the paused background and a text
     * badge in on-background colour, and sets no stroke.
     */
    private void applyNeutralStyle() {
        AnswerFeedbackViews.updateFeedbackText(AnswerFeedback.NONE, yourAnswerText, emphasized);
        int colorOnBackground = ThemeAttributeResolver.resolveThemeAttribute(getContext(), AttrRes.colorOnBackground);
        iconView.setBackgroundColor(Color.TRANSPARENT);
        iconView.setTextColor(colorOnBackground);
        iconView.setViewMode(TextIconView.ViewMode.TEXT);
        divider.setVisibility(VISIBLE);
        divider.setBackground(null);
        setBackgroundResource(DrawableResources.question_feedback_background_paused);
        contentContainer.setBackground(null);
    }

    private void applyIncorrectStyle() {
        AnswerFeedbackViews.updateFeedbackText(AnswerFeedback.INCORRECT, yourAnswerText, emphasized);
        int colorNegative = ThemeAttributeResolver.resolveThemeAttribute(getContext(), ColorRes.colorNegative);
        int strokeWidth = (int) getResources().getDimension(DimenIds.default_dash_stroke_width);
        iconView.setBackgroundColor(colorNegative);
        iconView.setIcon(DrawableResources.ic_incorrect_mcq);
        iconView.setViewMode(TextIconView.ViewMode.ICON);
        divider.setVisibility(INVISIBLE);
        setBackgroundResource(DrawableResources.question_feedback_background_general_solid);
        ((GradientDrawable) getBackground().mutate()).setStroke(strokeWidth, colorNegative);
        contentContainer.setBackgroundColor(ColorUtils.setAlphaComponent(colorNegative, 13));
    }

    /**
     * The base style for NONE feedback: an outline-coloured border and divider, and the badge
     * letter in primary colour on a transparent fill.
     */
    private void applyDefaultStyle() {
        AnswerFeedbackViews.updateFeedbackText(AnswerFeedback.NONE, yourAnswerText, emphasized);

        int strokeWidth = (int) getResources().getDimension(DimenIds.default_dash_stroke_width);
        iconView.setBackgroundColor(Color.TRANSPARENT);
        iconView.setTextColor(ThemeAttributeResolver.resolveThemeAttribute(getContext(), AttrRes.colorPrimary));
        iconView.setViewMode(TextIconView.ViewMode.TEXT);
        divider.setVisibility(VISIBLE);
        divider.setBackgroundColor(ThemeAttributeResolver.resolveThemeAttribute(getContext(), AttrRes.colorOutline));
        setBackgroundResource(DrawableResources.question_feedback_background_general_solid);
        ((GradientDrawable) getBackground().mutate()).setStroke(strokeWidth, ThemeAttributeResolver.resolveThemeAttribute(getContext(), AttrRes.colorOutline));
        contentContainer.setBackground(null);
    }

    /**
     * Sets a primary badge fill, an on-primary letter and a primary border, and hides the divider.
     * It resets the caption to NONE and switches the badge to text mode, so a selected option
     * shows no feedback icon or caption even when feedback is set.
     */
    private void applySelectedStyle() {
        AnswerFeedbackViews.updateFeedbackText(AnswerFeedback.NONE, yourAnswerText, emphasized);
        int strokeWidth = (int) getResources().getDimension(DimenIds.default_dash_stroke_width);

        iconView.setBackgroundColor(ThemeAttributeResolver.resolveThemeAttribute(getContext(), AttrRes.colorPrimary));
        iconView.setTextColor(ThemeAttributeResolver.resolveThemeAttribute(getContext(), AttrRes.colorOnPrimary));
        iconView.setViewMode(TextIconView.ViewMode.TEXT);

        divider.setVisibility(INVISIBLE);
        setBackgroundResource(DrawableResources.question_feedback_background_general_solid);
        ((GradientDrawable) getBackground().mutate()).setStroke(strokeWidth, ThemeAttributeResolver.resolveThemeAttribute(getContext(), AttrRes.colorPrimary));
        contentContainer.setBackground(null);
    }

    /**
     * Marks the right answer with a check icon on a transparent badge and an outline border,
     * without the positive tint.
     */
    private void applyShowCorrectStyle() {
        AnswerFeedbackViews.updateFeedbackText(AnswerFeedback.SHOW_CORRECT, yourAnswerText, emphasized);
        int colorOutline = ThemeAttributeResolver.resolveThemeAttribute(getContext(), AttrRes.colorOutline);
        int strokeWidth = (int) getResources().getDimension(DimenIds.default_dash_stroke_width);
        iconView.setBackgroundColor(Color.TRANSPARENT);
        iconView.setIcon(DrawableResources.ic_correct_test);
        iconView.setViewMode(TextIconView.ViewMode.ICON);
        divider.setVisibility(VISIBLE);
        divider.setBackgroundColor(colorOutline);
        setBackgroundResource(DrawableResources.question_feedback_background_general_solid);
        ((GradientDrawable) getBackground().mutate()).setStroke(strokeWidth, colorOutline);
        contentContainer.setBackground(null);
    }

    /**
     * Uses the surface-variant colour for the badge fill, the border and a content tint at the
     * same alpha 13 as the correct and incorrect styles, with a paper-plane icon.
     */
    private void applySubmittedStyle() {
        AnswerFeedbackViews.updateFeedbackText(AnswerFeedback.SUBMITTED, yourAnswerText, emphasized);

        int colorSurfaceVariant = ThemeAttributeResolver.resolveThemeAttribute(getContext(), ColorRes.colorSurfaceVariant);
        int strokeWidth = (int) getResources().getDimension(DimenIds.default_dash_stroke_width);
        iconView.setBackgroundColor(colorSurfaceVariant);
        iconView.setIcon(DrawableResources.ic_paper_plane_mcq);
        iconView.setViewMode(TextIconView.ViewMode.ICON);
        divider.setVisibility(INVISIBLE);
        setBackgroundResource(DrawableResources.question_feedback_background_general_solid);
        ((GradientDrawable) getBackground().mutate()).setStroke(strokeWidth, colorSurfaceVariant);
        contentContainer.setBackgroundColor(ColorUtils.setAlphaComponent(colorSurfaceVariant, 13));
    }

    public AnswerFeedback getAnswerFeedback() {
        return answerFeedback;
    }

    /**
     * Returns char 0 when the badge is empty. Otherwise it returns the first character, which is
     * the one setLetter wrote.
     */
    public char getLetter() {
        return iconView.getText().length() == 0 ? 0 : iconView.getText().charAt(0);
    }

    public String getValue() {
        return value;
    }

    public boolean isTargeted() {
        return targeted;
    }

    public void setEmphasized(boolean emphasized) {
        this.emphasized = emphasized;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    /**
     * Works in two passes. Example: disabled, NONE, selected gives default, then neutral, and the
     * selected style is skipped. Enabled, CORRECT, selected gives correct, then selected, so
     * selection wins. Disabled and INCORRECT keeps the incorrect style unless the option is
     * selected.
     */
    public void refreshStyle() {
        switch (answerFeedback) {
            case SHOW_CORRECT:
                applyShowCorrectStyle();
                break;
            case CORRECT:
                applyCorrectStyle();
                break;
            case INCORRECT:
                applyIncorrectStyle();
                break;
            case SUBMITTED:
                applySubmittedStyle();
                break;
            default:
                applyDefaultStyle();
                break;
        }
        if (!enabled && answerFeedback == AnswerFeedback.NONE) {
            applyNeutralStyle();
        } else if (selected) {
            applySelectedStyle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The fixed height goes in with UNSPECIFIED mode, so it is only a hint and the parent's
        // height limit is not passed on. The width spec passes through unchanged.
        int fixedHeightPx = getResources().getDimensionPixelSize(DimenIds.multiple_choice_option_height);
        int fixedHeightSpec = MeasureSpec.makeMeasureSpec(fixedHeightPx, MeasureSpec.UNSPECIFIED);
        super.onMeasure(widthMeasureSpec, fixedHeightSpec);
    }

    /**
     * Equal feedback returns early without a restyle. To show a changed emphasized flag, call
     * refreshStyle directly.
     */
    public void setAnswerFeedback(AnswerFeedback answerFeedback) {
        if (this.answerFeedback == answerFeedback) {
            return;
        }

        this.answerFeedback = answerFeedback;
        refreshStyle();
    }

    public void setCanUnselect(boolean canUnselect) {
        this.canUnselect = canUnselect;
    }

    /**
     * Removes all children first, so the slot holds only the view given in the latest call.
     */
    public void setContentView(View view) {
        contentContainer.removeAllViews();
        contentContainer.addView(view);
    }

    /**
     * Disabled options ignore taps because the click handler checks this field, not the framework
     * flag.
     */
    @Override
    public void setEnabled(boolean enableOption) {
        if (this.enabled == enableOption) {
            return;
        }
        this.enabled = enableOption;
        refreshStyle();
    }

    public void setFontSize(float size) {
        this.iconView.setTextSize(size);
    }

    /**
     * Stored as a one-character string in the badge; getLetter reads it back.
     */
    public void setLetter(char letter) {
        iconView.setText(Character.toString(letter));
    }

    /**
     * The order matters: the field, then super (so the framework's selected state matches), then
     * the restyle, then the listener, which therefore sees the new style. An unchanged value
     * returns before any callback.
     */
    @Override
    public void setSelected(boolean value) {
        if (selected == value) {
            return;
        }

        selected = value;
        super.setSelected(value);
        refreshStyle();
        if (selectionChangedListener != null) {
            selectionChangedListener.onSelectionChanged(selected);
        }
    }

    public void setTargeted(boolean targeted) {
        this.targeted = targeted;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Called once per actual change of selection, with the new value.
     */
    public interface SelectionChangedListener {
        void onSelectionChanged(boolean selected);
    }
}
