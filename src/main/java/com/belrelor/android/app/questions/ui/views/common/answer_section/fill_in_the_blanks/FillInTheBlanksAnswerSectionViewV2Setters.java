/*
 * Static setters that assign the cellRenderer, cellFormatter and viewFactory fields of a
 * FillInTheBlanksAnswerSectionViewV2 from outside that class, one field per method, with no null
 * checks and overwriting any earlier value.
 */
package com.belrelor.android.app.questions.ui.views.common.answer_section.fill_in_the_blanks;

import unnamed.FeatureFlagService;
import unnamed.MatchingSortingRenderer;
import unnamed.CellFormatter;

public final class FillInTheBlanksAnswerSectionViewV2Setters {
    public static void injectCellRenderer(FillInTheBlanksAnswerSectionViewV2 instance, FeatureFlagService cellRenderer) {
        instance.cellRenderer = cellRenderer;
    }

    public static void injectCellFormatter(FillInTheBlanksAnswerSectionViewV2 instance, CellFormatter cellFormatter) {
        instance.cellFormatter = cellFormatter;
    }

    public static void injectViewFactory(FillInTheBlanksAnswerSectionViewV2 instance, MatchingSortingRenderer viewFactory) {
        instance.viewFactory = viewFactory;
    }
}
