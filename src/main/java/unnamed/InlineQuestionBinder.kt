package unnamed

import com.belrelor.android.app.api.model.json.tree.MetaItem
import com.belrelor.android.app.questions.models.click_on_target.ClickOnTargetQuestion
import com.belrelor.android.app.questions.models.fill_in_the_blanks.FillInTheBlanksQuestion
import com.belrelor.android.app.questions.models.long_question.LongQuestion
import com.belrelor.android.app.questions.models.matching.MatchingQuestion
import com.belrelor.android.app.questions.models.sorting.SortingQuestion
import com.belrelor.android.app.questions.models.word.WordQuestion
import com.belrelor.android.app.questions.ui.inline.ClickOnTargetInlineView
import com.belrelor.android.app.questions.ui.inline.FillInTheBlanksInlineView
import com.belrelor.android.app.questions.ui.inline.LongInlineView
import com.belrelor.android.app.questions.ui.inline.MatchingInlineView
import com.belrelor.android.app.questions.ui.inline.SortingInlineView
import com.belrelor.android.app.questions.ui.inline.WordInlineView

/**
 * An inline question view's module: the view, its question and the page item it sits in. The views
 * build it under their type's name (FillInTheBlanksBinder, LongBinder, ClickOnTargetBinder,
 * WordInlineModule, MatchingBinder, SortingBinder).
 */
class InlineQuestionBinder<V, Q>(val view: V, val question: Q, val metaItem: MetaItem)

/** Fills an inline question view's injected members (its presenter and content renderer). */
fun interface InlineQuestionInjector<V> {
    fun inject(view: V)
}

typealias FillInTheBlanksBinder = InlineQuestionBinder<FillInTheBlanksInlineView, FillInTheBlanksQuestion>
typealias LongBinder = InlineQuestionBinder<LongInlineView, LongQuestion>
typealias ClickOnTargetBinder = InlineQuestionBinder<ClickOnTargetInlineView, ClickOnTargetQuestion>
typealias WordInlineModule = InlineQuestionBinder<WordInlineView, WordQuestion>
typealias MatchingBinder = InlineQuestionBinder<MatchingInlineView, MatchingQuestion>
typealias SortingBinder = InlineQuestionBinder<SortingInlineView, SortingQuestion>
