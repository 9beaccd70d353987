/*
 * Static setters that place injected dependencies into the package-private fields of
 * WordAnswerSectionViewV2, so that the view can read them once injection has run.
 */
package com.belrelor.android.app.questions.ui.views.common.answer_section.word;

import unnamed.ItemRenderer;
import unnamed.FeatureFlagService;

public final class WordAnswerSectionViewInjector {
    public static void injectAnswerViewHelper(WordAnswerSectionViewV2 target, FeatureFlagService featureFlags2) {
        target.answerViewHelper = featureFlags2;
    }

    public static void injectAnswerViewRenderer(WordAnswerSectionViewV2 target, ItemRenderer answerViewRenderer) {
        target.answerViewRenderer = answerViewRenderer;
    }
}
