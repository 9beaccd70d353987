package com.belrelor.android.app.questions.ui.views.common.answer_section.fill_in_the_blanks

import unnamed.CellFormatter
import unnamed.ItemRenderer
import unnamed.MatchingSortingRenderer

/**
 * Fills a fill-in-the-blanks answer section from the app's question content renderer, which renders
 * the question text's pieces and the word blanks' answers. (Its cell renderer, a feature-flag source
 * the cells keep, is read by nothing and stays unset.)
 */
fun injectFillInTheBlanksSection(view: FillInTheBlanksAnswerSectionViewV2, renderer: ItemRenderer) {
    FillInTheBlanksAnswerSectionViewV2Setters.injectViewFactory(view, MatchingSortingRenderer(renderer))
    FillInTheBlanksAnswerSectionViewV2Setters.injectCellFormatter(view, CellFormatter { context, content -> renderer.createView(context, content) })
}
