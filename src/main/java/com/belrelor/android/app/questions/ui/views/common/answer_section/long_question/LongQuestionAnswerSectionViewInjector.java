/*
 * Static setters write the view's renderer fields directly, which works because those fields are
 * package-private and this class is in the same package.
 */
package com.belrelor.android.app.questions.ui.views.common.answer_section.long_question;

import unnamed.ItemRenderer;
import unnamed.MetricManager;

// Assigns the injected dependencies of LongQuestionAnswerSectionView.
public final class LongQuestionAnswerSectionViewInjector {
    public static void setRenderer(LongQuestionAnswerSectionView instance, ItemRenderer factory) {
        instance.renderer = factory;
    }

    public static void setTextRenderer(LongQuestionAnswerSectionView instance, ItemRenderer repository) {
        instance.textRenderer = repository;
    }

    public static void setSecondaryRenderer(LongQuestionAnswerSectionView instance, MetricManager secondaryRenderer) {
        instance.secondaryRenderer = secondaryRenderer;
    }
}
