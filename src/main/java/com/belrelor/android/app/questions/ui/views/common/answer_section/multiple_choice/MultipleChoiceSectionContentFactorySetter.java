/*
 * Assigns the contentFactory field of a MultipleChoiceAnswerSectionViewV2 directly, replacing the
 * injected renderer that bindQuestion uses to build option content.
 */
package com.belrelor.android.app.questions.ui.views.common.answer_section.multiple_choice;

import unnamed.ItemRenderer;

public final class MultipleChoiceSectionContentFactorySetter {

    public static void setContentFactory(
            MultipleChoiceAnswerSectionViewV2 view,
            ItemRenderer contentFactory
    ) {
        view.contentFactory = contentFactory;
    }
}
