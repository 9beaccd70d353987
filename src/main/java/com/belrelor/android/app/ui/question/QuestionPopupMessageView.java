package com.belrelor.android.app.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrelor.android.app.questions.ui.fragment.word.QuestionPopupType;

/**
 * The status popup of a question screen (submitting, submitted, correct, closed...): the type's
 * icon, message and background, with an optional second line. A type with a duration hides itself
 * after it; the others stay until the next popup replaces them.
 */
public class QuestionPopupMessageView extends LinearLayout {
    private final ImageView iconView;
    private final TextView messageView;
    private final TextView secondaryMessageView;
    private QuestionPopupType type;
    private final Runnable hideRunnable = () -> setVisibility(GONE);

    public QuestionPopupMessageView(Context context) {
        this(context, null);
    }

    public QuestionPopupMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuestionPopupMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        iconView = new ImageView(context);
        addView(iconView);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        messageView = new TextView(context);
        secondaryMessageView = new TextView(context);
        texts.addView(messageView);
        texts.addView(secondaryMessageView);
        addView(texts);
        setVisibility(GONE);
    }

    /** The popup now shown, or null when none is. */
    public QuestionPopupType getType() {
        return getVisibility() == VISIBLE ? type : null;
    }

    public CharSequence getMessage() {
        return messageView.getText();
    }

    public CharSequence getSecondaryMessage() {
        return secondaryMessageView.getText();
    }

    public void show(QuestionPopupType type, String secondaryMessage) {
        removeCallbacks(hideRunnable);
        this.type = type;
        iconView.setImageResource(type.getIconRes());
        setBackgroundResource(type.getBackgroundRes());
        messageView.setText(type.getMessageRes());
        secondaryMessageView.setText(secondaryMessage);
        secondaryMessageView.setVisibility(secondaryMessage == null ? View.GONE : View.VISIBLE);
        setVisibility(VISIBLE);
        if (type.getDurationMillis() > 0) {
            postDelayed(hideRunnable, type.getDurationMillis());
        }
    }
}
