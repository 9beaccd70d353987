/*
 * Question header that inflates its layout and holds the icon, title, timer and a subheader with
 * answered status, attempts left and due date. Setters update these child views directly. The
 * timer methods forward to TimerTextView and announce changes through the accessibility service
 * when it is enabled. Getters for attempts and due date report null while their rows are hidden,
 * so callers can use them to tell whether a row is shown.
 */
package com.belrelor.android.app.questions.ui.views.common.header;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fullstory.FS;
import com.belrelor.android.app.THApplication;
import com.belrelor.android.app.questions.CorrectnessType;
import com.belrelor.android.app.questions.ui.InlineQuestionFontSizeUtils;
import com.belrelor.android.app.questions.ui.InlineQuestionFontSizeUtils.Companion.QuestionComponent;
import com.belrelor.android.app.questions.ui.views.common.timer.TimerTextView;
import com.belrelor.android.app.questions.ui.views.common.title.QuestionTitleView;

import java.util.concurrent.TimeUnit;

import unnamed.AccessibilityChecker;
import unnamed.AttrIds;
import unnamed.DarkToast;
import unnamed.DrawableResources;
import unnamed.LayoutIds;
import unnamed.AppViewIds;
import unnamed.StringIds;
import unnamed.StringResourceIds;
import unnamed.ThemeAttributeResolver;

public class QuestionHeaderView extends LinearLayout {
    private ImageView iconView;

    private View subheaderView;
    private ImageView answeredCorrectnessIcon;
    private TextView answeredStatusText;
    private ViewGroup attemptsLeftContainer;
    private ViewGroup dueDateContainer;

    private ViewGroup bodyContainer;

    private TimerTextView timerText;
    private QuestionTitleView titleView;
    private TextView titleAlignerView;

    public AccessibilityChecker accessibilityConfig;
    /**
     * Kept so that refreshIcon can re-apply the last icon set through setIcon, or the question
     * icon when setIcon was never called.
     */
    private int iconResId = DrawableResources.ic_question;
    private Integer attemptsLeft;
    /**
     * Captured right after inflation, so setAttemptsLeft can restore the layout's original colors
     * after having shown the negative color.
     */
    private ColorStateList defaultAttemptsLeftTextColors;

    public QuestionHeaderView(Context context) {
        super(context);
        initViews(context);
    }

    public QuestionHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public QuestionHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * The layout is inflated with this view as its parent, so the findViewById lookups below
     * resolve against it. Injection is skipped in edit mode (layout preview), which leaves
     * accessibilityConfig null there.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context)
                .inflate(LayoutIds.view_question_header, this, true);

        bodyContainer = (ViewGroup) findViewById(AppViewIds.header_body_layout);
        iconView = (ImageView) findViewById(AppViewIds.question_icon);
        timerText = (TimerTextView) findViewById(AppViewIds.timer_text);
        titleView = (QuestionTitleView) findViewById(AppViewIds.question_title);
        titleAlignerView = (TextView) findViewById(AppViewIds.question_title_aligner);
        subheaderView = findViewById(AppViewIds.question_subheader);
        answeredCorrectnessIcon = (ImageView) findViewById(AppViewIds.icon_question_answered_correctness);
        answeredStatusText = (TextView) findViewById(AppViewIds.textViewAnswered);
        attemptsLeftContainer = (ViewGroup) findViewById(AppViewIds.question_subheader_attempts_left);
        defaultAttemptsLeftTextColors = ((TextView) attemptsLeftContainer
                .findViewById(AppViewIds.subheader_attempts_left_text)).getTextColors();
        dueDateContainer = (ViewGroup) findViewById(AppViewIds.question_subheader_due_date);

        if (!isInEditMode()) {
            THApplication.getAppComponent().getHeaderViewComponent().inject(this);
        }
    }

    /**
     * Sends a TYPE_ANNOUNCEMENT event carrying the message, and only when the accessibility
     * manager reports itself enabled; otherwise the message is dropped.
     */
    private void announceAccessibilityEvent(String message) {
        Context context = getContext();
        AccessibilityManager accessibilityManager =
                (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (accessibilityManager.isEnabled()) {
            AccessibilityEvent event = AccessibilityEvent.obtain();
            event.setEventType(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            event.setClassName(getClass().getName());
            event.getText().add(message);
            accessibilityManager.sendAccessibilityEvent(event);
        }
    }

    /**
     * mutate() gives this view its own drawable state, so the color filter is not applied to other
     * users of the same drawable.
     */
    public void tintIcon() {
        int iconTint = ThemeAttributeResolver.resolveThemeAttribute(getContext(), AttrIds.colorOutline);
        iconView.getDrawable().mutate().setColorFilter(iconTint, PorterDuff.Mode.SRC_IN);
    }

    public void resetTimer() {
        timerText.hide();
    }

    public void showTimer() {
        timerText.show();
    }

    public void refreshIcon() {
        FS.Resources_setImageResource(iconView, iconResId);
    }

    /**
     * The accessibility announcement always goes out. The toast is shown only when spoken feedback
     * is off, so that screen-reader users do not get the message twice. With timeMins 5, the
     * plural resource is looked up with quantity 5 and formatted with 5.
     */
    public void onTimeAdded(long currentTime, long endTime, int timeMins) {
        timerText.addTime(currentTime, endTime, timeMins);
        announceAccessibilityEvent(getContext().getString(
                StringIds.question_header_a11y_time_added, timeMins));
        // Reads the injected config, so this needs injection to have run, which initViews skips in
        // edit mode.
        if (!accessibilityConfig.isSpokenFeedbackEnabled()) {
            Context context = getContext();
            String message = getResources().getQuantityString(
                    StringResourceIds.question_time_added, timeMins, timeMins);
            DarkToast.makeDarkToast(context, message, 0).show();
        }
    }

    public void onTimerOutOfTime() {
        timerText.showOutOfTime();
        announceAccessibilityEvent(getContext().getString(
                StringIds.question_header_a11y_timer_out_of_time));
    }

    public final CharSequence getTitle() {
        return titleView.getTitle();
    }

    public void pauseTimer() {
        timerText.show();
    }

    public void startTimer(long remainingTime, long endTime) {
        timerText.start(remainingTime, endTime);
        int minsRemaining = (int) TimeUnit.MILLISECONDS.toSeconds(remainingTime);
        announceAccessibilityEvent(getResources().getQuantityString(
                StringResourceIds.question_header_a11y_timer_started, minsRemaining,
                minsRemaining));
    }

    public void stopTimer() {
        timerText.stop();

        announceAccessibilityEvent(getContext().getString(
                StringIds.question_header_a11y_timer_stopped));
    }

    /**
     * A null value hides the row. Any other value shows it with plural text and colors it: 1 or
     * fewer (for example 0) uses the theme's negative color, while 3 restores the default colors.
     */
    public void setAttemptsLeft(Integer attempts) {
        attemptsLeft = attempts;
        if(attempts == null) {
            attemptsLeftContainer.setVisibility(GONE);
        }
        else {
            attemptsLeftContainer.setVisibility(VISIBLE);
            TextView attemptsLeftText = attemptsLeftContainer.findViewById(AppViewIds.subheader_attempts_left_text);
            attemptsLeftText.setText(getResources().getQuantityString(
                    StringResourceIds.question_attempts_left, attempts, attempts));

            int color = ThemeAttributeResolver.resolveThemeAttribute(getContext(), AttrIds.colorNegative);
            if (attempts <= 1) {
                attemptsLeftText.setTextColor(color);
            } else {
                attemptsLeftText.setTextColor(defaultAttemptsLeftTextColors);
            }
        }
    }

    /**
     * A null value hides the due date row; otherwise the row is shown with the given text.
     */
    public void setDueDate(CharSequence dueDate) {
        if(dueDate == null) {
            dueDateContainer.setVisibility(GONE);
        }
        else {
            dueDateContainer.setVisibility(VISIBLE);
            TextView dueDateText = dueDateContainer.findViewById(AppViewIds.subheader_due_date_text);
            dueDateText.setText(dueDate);
        }
    }

    public void setDueDateColor(int textColor) {
        TextView dueDateText = dueDateContainer.findViewById(AppViewIds.subheader_due_date_text);
        dueDateText.setTextColor(textColor);
    }

    /**
     * The aligner view gets the same size as the title, keeping both in step; the answered status,
     * attempts-left and due-date texts all use the header-details size.
     */
    public void setHeaderFontSize(int fontIndex) {
        InlineQuestionFontSizeUtils.Companion helper = InlineQuestionFontSizeUtils.Companion;
        float titleFontSize = helper.getFontSize(fontIndex, QuestionComponent.TITLE);
        float detailsFontSize = helper.getFontSize(fontIndex, QuestionComponent.HEADER_DETAILS);

        titleView.setTitleTextSize(titleFontSize);
        titleAlignerView.setTextSize(titleFontSize);

        answeredStatusText.setTextSize(detailsFontSize);

        TextView attemptsLeftText = attemptsLeftContainer.findViewById(AppViewIds.subheader_attempts_left_text);
        attemptsLeftText.setTextSize(detailsFontSize);

        TextView dueDateText = dueDateContainer.findViewById(AppViewIds.subheader_due_date_text);
        dueDateText.setTextSize(detailsFontSize);
    }

    /**
     * Stores the id for later refreshIcon calls and applies it right away.
     */
    public void setIcon(int iconResId) {
        this.iconResId = iconResId;
        FS.Resources_setImageResource(iconView, iconResId);
    }

    public void setShowSubheader(boolean showSubheader) {
        subheaderView.setVisibility(showSubheader ? View.VISIBLE : View.GONE);
    }

    /** The attempts left as last set; null while the attempts row is hidden. */
    public Integer getAttemptsLeft() {
        return attemptsLeft;
    }

    /** The due date as shown; null while the due date row is hidden. */
    public CharSequence getDueDate() {
        TextView dueDateText = dueDateContainer.findViewById(AppViewIds.subheader_due_date_text);
        // The text stays in the TextView after the row is hidden, so visibility, not the text,
        // decides whether null is returned.
        return dueDateContainer.getVisibility() == VISIBLE ? dueDateText.getText() : null;
    }

    public int getDueDateColor() {
        TextView dueDateText = dueDateContainer.findViewById(AppViewIds.subheader_due_date_text);
        return dueDateText.getCurrentTextColor();
    }

    /** The answered status as shown. */
    public CharSequence getSubmissionStatus() {
        return answeredStatusText.getText();
    }

    public void setSubmissionStatus(CharSequence text) {
        answeredStatusText.setText(text);
    }

    /**
     * A null type and any type not handled below both hide the correctness icon and show the
     * generic answered text. Correct, partially correct and incorrect each set their own text and
     * icon and show the icon.
     */
    public void setSubmittedAnswerFeedback(CorrectnessType type) {
        if(type == null) {
            answeredCorrectnessIcon.setVisibility(GONE);
            setSubmissionStatus(getResources().getString(StringIds.question_answered));
            return;
        }

        switch(type) {
            case CORRECT:
                setSubmissionStatus(getResources().getString(StringIds.question_answered_correct));
                FS.Resources_setImageResource(answeredCorrectnessIcon, DrawableResources.ic_correct_test);
                answeredCorrectnessIcon.setVisibility(VISIBLE);
                break;
            case PARTIALLY_CORRECT:
                setSubmissionStatus(getResources().getString(StringIds.question_answered_partially_correct));
                FS.Resources_setImageResource(answeredCorrectnessIcon, DrawableResources.ic_partial_correct_answer);
                answeredCorrectnessIcon.setVisibility(VISIBLE);
                break;
            case INCORRECT:
                setSubmissionStatus(getResources().getString(StringIds.question_answered_incorrect));
                FS.Resources_setImageResource(answeredCorrectnessIcon, DrawableResources.ic_incorrect_test);
                answeredCorrectnessIcon.setVisibility(VISIBLE);
                break;
            default:
                answeredCorrectnessIcon.setVisibility(GONE);
                setSubmissionStatus(getResources().getString(StringIds.question_answered));
        }
    }

    public final void setTitle(CharSequence title) {
        titleView.setTitle(title);
    }

    public void setTitleMaxLines(int maxLines) {
        titleView.setMaxLines(maxLines);
    }
}
