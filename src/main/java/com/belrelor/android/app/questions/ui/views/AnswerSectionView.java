package com.belrelor.android.app.questions.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrelor.android.app.questions.models.Answer;
import com.belrelor.android.app.questions.models.Question;

import unnamed.AnswerChangeListener;
import unnamed.AnswerResponse;
import unnamed.AnswerSection;
import unnamed.ContentViewFactory;
import unnamed.EnterPressedHandler;
import unnamed.InputListeners;
import unnamed.FocusChangedListener;

/**
 * Base for the answer area inside a question view. Only the abstract methods must be implemented;
 * every other method defaults to doing nothing.
 */
public abstract class AnswerSectionView<QuestionT extends Question<AnswerT, ?, ?, ?>, AnswerT extends Answer> extends FrameLayout implements AnswerSection<QuestionT, AnswerT> {

    public AnswerSectionView(@NonNull Context context) {
        super(context);
    }

    public AnswerSectionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AnswerSectionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract AnswerT getAnswer();
    public abstract void setAnswer(@Nullable AnswerT answer);
    public abstract void setAnswerChangedListener(AnswerChangeListener<AnswerT> changeListener);
    public abstract void setAnswerFeedback(AnswerResponse<AnswerT> answerResponse);
    public abstract void setAnswerSubmissionEnabled(boolean isEnabled);

    /**
     * The base does not display the message, so a subclass that never overrides this drops
     * validation errors without showing them.
     */
    public void showValidationError(String message) {
        // Override in derived class
    }

    public void loadIcon(int iconResId, ImageView icon) {
        // Override in derived class
    }

    public void clearAnswer() {
        // Override in derived class
    }

    /**
     * Returns null unless overridden, so callers must handle a missing selection.
     */
    public AnswerT getSelectedAnswer() {
        // Override in derived class
        return null;
    }

    public void setInputEnabled(boolean isEnabled) {
        // Override in derived class
    }

    /**
     * The base ignores both the answer and shouldSubmit. Whether a restore also submits is decided
     * by each subclass.
     */
    public void restoreAnswer(@NonNull AnswerT answer, boolean shouldSubmit) {
        // Override in derived class
    }

    public void setReadOnly(boolean isReadOnly) {
        // Override in derived class
    }

    public void setSelectedAnswer(AnswerT answer) {
        // Override in derived class
    }

    public void setEditTextFocusChangeListener(FocusChangedListener hasWatcher) {
        // Override in derived class
    }

    public void setInputValidationMessage(@Nullable String validationMessage) {
        // Override in derived class
    }

    public void setOnEnterPressedListener(InputListeners.OnEnterPressedListener listener) {
        // Override in derived class
        setOnEnterPressedListener(listener == null ? null : (EnterPressedHandler.Listener) listener::onEnterPressed);
    }

    /** The form the click-on-target and fill-in-the-blanks sections take the Enter listener in. */
    public void setOnEnterPressedListener(EnterPressedHandler.Listener listener) {
    }

    /**
     * Binds the question under the names the fill-in-the-blanks (bindQuestion) and click-on-target
     * (bind) sections implement; the matching and sorting sections render it themselves.
     */
    @Override
    public void render(QuestionT question, boolean isInline, int fontSizeSetting, ContentViewFactory renderer) {
        bindQuestion(question, isInline, fontSizeSetting, renderer);
    }

    public void bindQuestion(QuestionT question, boolean readOnly, int fontSizeIndex, ContentViewFactory renderer) {
        bind(question, readOnly, fontSizeIndex, renderer);
    }

    public void bind(QuestionT question, boolean readOnly, int fontSizeIndex, ContentViewFactory renderer) {
    }

    /** Empties the answer being composed, under the fill-in-the-blanks section's name (clearAnswer2). */
    @Override
    public void refreshAnswer() {
        clearAnswer2();
    }

    public void clearAnswer2() {
    }

    /** Has the section's inputs report their text changes again (the fill-in-the-blanks cells). */
    public void resetCells() {
    }
}
