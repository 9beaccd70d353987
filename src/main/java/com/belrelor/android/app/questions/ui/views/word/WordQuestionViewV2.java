/*
 * Pairs QuestionViewV2's shared question layout with the V2 word answer section, typed to
 * WordQuestion and WordAnswer. Its constructors forward to the base unchanged. The override is its
 * only behaviour of its own.
 */
package com.belrelor.android.app.questions.ui.views.word;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.belrelor.android.app.questions.models.word.WordAnswer;
import com.belrelor.android.app.questions.models.word.WordQuestion;
import com.belrelor.android.app.questions.ui.views.AnswerSectionView;
import com.belrelor.android.app.questions.ui.views.QuestionViewV2;
import com.belrelor.android.app.questions.ui.views.common.answer_section.word.WordAnswerSectionViewV2;

/**
 * A word-answer question view: the shared question layout with the word answer section.
 */
public class WordQuestionViewV2 extends QuestionViewV2<WordQuestion, WordAnswer> {

    /**
     * For building the view in code; no XML attributes are given.
     */
    public WordQuestionViewV2(Context context) {
        super(context);
    }

    public WordQuestionViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WordQuestionViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected AnswerSectionView<WordQuestion, WordAnswer> createAnswerSection(LayoutInflater inflater, View parent) {
        // Makes a new section for each call, using the parent view's context so it inherits that
        // context's theme.
        return new WordAnswerSectionViewV2(parent.getContext());
    }
}
